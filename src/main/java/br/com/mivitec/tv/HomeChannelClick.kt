/*
 * Click handler that passes its fixed channel to the onChannel callback.
 */
package br.com.mivitec.tv

import br.com.mivitec.tv.model.Channel

internal class HomeChannelClick(
    private val onChannel: (Channel) -> Unit,
    private val channel: Channel,
) : () -> Unit {
    override fun invoke(): Unit = onChannel(channel)
}
