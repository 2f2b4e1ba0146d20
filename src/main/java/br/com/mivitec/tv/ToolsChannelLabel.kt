package br.com.mivitec.tv

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import br.com.mivitec.tv.model.Channel

/** Label of a channel button in the communications tools. */
@Composable
internal fun ToolsChannelLabel(channel: Channel) {
    Text(channel.title, fontSize = 14.sp, maxLines = 1)
}
