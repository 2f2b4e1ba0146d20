package br.com.mivitec.tv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import br.com.mivitec.tv.model.TvCommunicator
import coil3.compose.AsyncImage

/** Photo, name and role of a communicator card. */
@Composable
internal fun CommunicatorLabel(communicator: TvCommunicator) {
    Column {
        AsyncImage(
            model = communicator.imageUrl,
            contentDescription = stringResource(R.string.communicator_photo),
            modifier = Modifier.size(64.dp),
        )
        Text(communicator.name, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        communicator.role?.let { Text(it, fontSize = 13.sp, maxLines = 1) }
    }
}
