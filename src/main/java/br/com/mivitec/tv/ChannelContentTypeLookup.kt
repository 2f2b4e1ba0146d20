package br.com.mivitec.tv

import br.com.mivitec.tv.model.Channel

/** Maps a list index to the content type of the channel at that index. */
internal class ChannelContentTypeLookup(
    private val contentType: (Channel) -> Any?,
    private val items: List<Channel>,
) : (Int) -> Any? {
    /**
     * The type comes from the channel, so it follows reordering.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
