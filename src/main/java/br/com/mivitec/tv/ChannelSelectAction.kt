/*
 * Click handler that selects a channel by writing its alias into the shared state.
 */
package br.com.mivitec.tv

import androidx.compose.runtime.MutableState

import br.com.mivitec.tv.model.Channel

internal class ChannelSelectAction(
    private val channel: Channel,
    private val stationAlias: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        stationAlias.value = channel.alias
    }
}
