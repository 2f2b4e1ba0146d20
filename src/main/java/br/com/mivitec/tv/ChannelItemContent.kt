/*
 * Renders one channel of a lazy list as a button; both its label and its click handler use the
 * same stationAlias state, so a click changes which channel the label marks.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.tv.material3.Button

import br.com.mivitec.tv.model.Channel

internal class ChannelItemContent(
    private val items: List<Channel>,
    private val stationAlias: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val channel = items[index]
        // Keyed only on the channel, so the handler is rebuilt when this row shows a different
        // channel, not when the state is read.
        val onClick = remember(channel) {
            ChannelSelectAction(channel, stationAlias)
        }
        Button(
            onClick = onClick,
            content = { ChannelLabel(channel, stationAlias)(this) },
        )
    }
}
