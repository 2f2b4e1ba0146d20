/*
 * Lays out a programme row's text in a full-width column: a bold time-and-title line, an optional
 * presenter line and a gold actions hint. Each line is a string resource formatted with the given
 * start time, end time, title or presenter.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import br.com.mivitec.tv.model.TvProgramme

internal class ProgrammingRowContent(
    private val startTime: String,
    private val endTime: String,
    private val programme: TvProgramme,
) {
    @Composable
    operator fun invoke(scope: RowScope): Unit =
        Column(modifier = Modifier.fillMaxWidth()) {
            // Limited to two lines and ellipsized, so a long title cannot make the row taller than
            // that.
            Text(
                text = stringResource(R.string.programme_time_title, startTime, endTime, programme.title),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // Held in a local so that isNullOrBlank can smart-cast it to a non-null String for the
            // resource call; a null, empty or whitespace-only presenter leaves the line out.
            val presenter = programme.presenter
            if (!presenter.isNullOrBlank()) {
                Text(
                    text = stringResource(R.string.presenter_label, presenter),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Text(
                text = stringResource(R.string.open_program_actions),
                color = TranscendentalColors.Gold,
                fontSize = 13.sp,
            )
        }
}
