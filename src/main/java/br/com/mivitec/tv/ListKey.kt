/*
 * Maps a list index to the key of the communicator at that position.
 */
package br.com.mivitec.tv

import br.com.mivitec.tv.model.TvCommunicator

class ListKey(
    private val key: (TvCommunicator) -> Any,
    private val items: List<TvCommunicator>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
