/*
 * Turns a per-programme key function into an index lookup over the given list.
 */
package br.com.mivitec.tv

import br.com.mivitec.tv.model.TvProgramme

internal class AlertItemKey(
    private val key: (TvProgramme) -> Any,
    private val items: List<TvProgramme>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
