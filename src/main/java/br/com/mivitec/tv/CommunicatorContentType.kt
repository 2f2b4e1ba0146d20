/*
 * Maps a list index to the content type of the communicator at that position.
 */
package br.com.mivitec.tv

import br.com.mivitec.tv.model.TvCommunicator

class CommunicatorContentType(
    private val contentType: (TvCommunicator) -> Any?,
    private val items: List<TvCommunicator>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
