/*
 * Renders one lazy-list row by index as a full-width button for that row's programme and channel,
 * ignoring each triple's third element.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import br.com.mivitec.tv.model.Channel
import br.com.mivitec.tv.model.TvProgramme

internal class ContentScreenItemContent(
    private val items: List<Triple<TvProgramme?, Channel, *>>,
    private val selectedMyProgram: MutableState<TvProgramme?>,
    private val myProgramFeedback: MutableState<String?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val (first, channel) = items[index]
        // Every row must carry a programme; a null first element makes requireNotNull throw
        // IllegalArgumentException.
        val programme = requireNotNull(first)
        // Keyed only on programme, so the click handler is rebuilt only when the row's programme
        // changes.
        val onClick: () -> Unit = remember(programme) {
            ContentScreenChooseAction(programme, selectedMyProgram, myProgramFeedback)
        }
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            content = ContentScreenButtonLabel(programme, channel),
        )
    }
}
