/*
 * Draws a channel title as one ellipsized line, with a check mark in front when the channel's
 * alias equals the selected alias.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import br.com.mivitec.tv.model.Channel

internal class ChannelLabel(
    private val channel: Channel,
    private val stationAlias: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading stationAlias.value here makes this text recompose whenever the selected alias
        // changes.
        Text(
            text = if (channel.alias == stationAlias.value) "\u2713 " + channel.title else channel.title,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
