/*
 * Click handler that stores its programme as the chosen one in shared state and clears any earlier
 * reminder feedback.
 */
package br.com.mivitec.tv

import androidx.compose.runtime.MutableState
import br.com.mivitec.tv.model.TvProgramme

internal class ProgrammingReminderClick(
    private val programme: TvProgramme,
    private val chosen: MutableState<TvProgramme?>,
    private val reminderFeedback: MutableState<String?>,
) : () -> Unit {
    override fun invoke(): Unit {
        chosen.value = programme
        reminderFeedback.value = null
    }
}
