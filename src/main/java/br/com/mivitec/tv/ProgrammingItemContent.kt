/*
 * Renders one programme of a lazy list as a full-width button that shows the programme's start and
 * end times. Its click handler gets the programme along with the chosen and reminderFeedback
 * states.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button

import br.com.mivitec.tv.model.TvProgramme

internal class ProgrammingItemContent(
    private val items: List<TvProgramme>,
    private val chosen: MutableState<TvProgramme?>,
    private val reminderFeedback: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val programme = items[index]
        // Both times are formatted again on every composition of this row.
        val start = programmeTime(programme.startsAt)
        val end = programmeTime(programme.endsAt)
        // Keyed on the programme and both state objects, so the same handler is reused across
        // recompositions until any of the three is replaced.
        val onClick = remember(chosen, programme, reminderFeedback) {
            ProgrammingReminderClick(programme, chosen, reminderFeedback)
        }
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            content = { ProgrammingRowContent(start, end, programme)(this) },
        )
    }
}
