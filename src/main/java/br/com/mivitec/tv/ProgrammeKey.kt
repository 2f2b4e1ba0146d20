/*
 * Maps a list index to the key of the programme at that position.
 */
package br.com.mivitec.tv

import br.com.mivitec.tv.model.TvProgramme

class ProgrammeKey(
    private val key: (TvProgramme) -> Any,
    private val items: List<TvProgramme>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
