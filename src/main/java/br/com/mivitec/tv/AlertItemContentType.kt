/*
 * Turns a per-programme content-type function into an index lookup over the given list.
 */
package br.com.mivitec.tv

import br.com.mivitec.tv.model.TvProgramme

internal class AlertItemContentType(
    private val contentType: (TvProgramme) -> Any?,
    private val items: List<TvProgramme>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
