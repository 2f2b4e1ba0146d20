/*
 * Maps a list index to the content type of the programme at that position.
 */
package br.com.mivitec.tv

import br.com.mivitec.tv.model.TvProgramme

class ProgrammeContentType(
    private val contentType: (TvProgramme) -> Any?,
    private val items: List<TvProgramme>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
