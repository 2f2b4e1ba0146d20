/*
 * Draws one channel card by index, marking it selected when its id matches the selected channel's
 * id and favorite when its alias is in favorites.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import br.com.mivitec.tv.model.Channel

internal class HomeChannelItem(
    private val items: List<Channel>,
    private val selected: Channel?,
    private val favorites: Set<String>,
    private val onChannel: (Channel) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val channel = items[index]
        val isSelected = selected?.id == channel.id
        val isFavorite = favorites.contains(channel.alias)
        // Keyed on both callback and channel, so recomposition reuses the same handler instance
        // until either changes.
        val onClick: () -> Unit = remember(onChannel, channel) { HomeChannelClick(onChannel, channel) }
        ChannelCard(
            channel = channel,
            isSelected = isSelected,
            isFavorite = isFavorite,
            onClick = onClick,
        )
    }
}
