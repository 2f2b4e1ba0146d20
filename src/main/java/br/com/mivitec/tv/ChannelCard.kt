package br.com.mivitec.tv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import br.com.mivitec.tv.model.Channel
import coil3.compose.AsyncImage

/** One channel of the home lists: image, title, slogan; the selected one is drawn in gold. */
@Composable
internal fun ChannelCard(channel: Channel, isSelected: Boolean, isFavorite: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.width(220.dp).height(150.dp),
        colors = ButtonDefaults.colors(
            containerColor = if (isSelected) TranscendentalColors.Gold else TranscendentalColors.Violet,
            contentColor = if (isSelected) TranscendentalColors.Purple else TranscendentalColors.Creme,
        ),
    ) {
        Column {
            AsyncImage(model = channel.imageUrl, contentDescription = channel.title, modifier = Modifier.size(96.dp, 40.dp))
            Text(channel.title, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            channel.slogan?.let { Text(it, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis) }
            val action = stringResource(if (channel.type == "radio") R.string.listen else R.string.watch)
            Text(if (isFavorite) action + " · " + stringResource(R.string.favorite_on_short) else action, fontSize = 12.sp)
        }
    }
}
