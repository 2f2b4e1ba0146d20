/*
 * Renders one row of a lazy alert list as a full-width TV button showing a programme's title,
 * start time, optional presenter and an options hint. Clicking the row puts that programme into
 * the shared chosen state and clears the shared feedback message.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.Text

import br.com.mivitec.tv.model.TvProgramme

internal class AlertItemContent(
    private val items: List<TvProgramme>,
    private val chosenState: MutableState<TvProgramme?>,
    private val feedbackState: MutableState<String?>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val programme = items[index]
        // Keyed on both states and the programme, so recomposition reuses the same click lambda
        // until one of them changes.
        val onClick: () -> Unit = remember(chosenState, programme, feedbackState) {
            { chosenState.value = programme; feedbackState.value = null }
        }
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(programme.title, fontSize = 17.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 2)
                // Swaps the date-time separator for a space and keeps 16 characters, e.g.
                // yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd HH:mm; shorter strings are kept whole.
                Text(programme.startsAt.replace('T', ' ').take(16), fontSize = 14.sp)
                // A null or blank presenter adds no line.
                programme.presenter?.takeIf { it.isNotBlank() }?.let { Text(it, fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 1) }
                Text(stringResource(R.string.open_alert_options), color = TranscendentalColors.Gold, fontSize = 13.sp)
            }
        }
    }
}
