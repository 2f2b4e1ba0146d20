package br.com.mivitec.tv

import br.com.mivitec.tv.model.Channel

/** Maps a list index to the key of the channel at that index. */
internal class ChannelKeyLookup(
    private val key: (Channel) -> Any,
    private val items: List<Channel>,
) : (Int) -> Any {
    /**
     * The key comes from the channel, so it follows reordering.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
