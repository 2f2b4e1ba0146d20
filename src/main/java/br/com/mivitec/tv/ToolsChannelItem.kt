/*
 * Draws one channel from a fixed list as a button inside a lazy list. The click lambda is
 * remembered for each callback and channel pair, so recomposition reuses it.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.tv.material3.Button
import br.com.mivitec.tv.model.Channel

internal class ToolsChannelItem(
    private val items: List<Channel>,
    private val onChannel: (Channel) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within the bounds of items, or the lookup throws.
        val channel = items[index]
        val onClick = remember(onChannel, channel) { { onChannel(channel) } }
        Button(onClick = onClick) { ToolsChannelLabel(channel) }
    }
}
