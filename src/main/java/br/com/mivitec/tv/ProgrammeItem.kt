/*
 * Renders the programme at a given index as a full-width button labelled by ProgrammeLabel, which
 * also receives the favoritePrograms set. Pressing it runs a ContentScreenChooseAction that holds
 * the programme and the shared selectedMyProgram and myProgramFeedback states.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.ExperimentalTvMaterial3Api

import br.com.mivitec.tv.model.TvProgramme

@OptIn(ExperimentalTvMaterial3Api::class)
class ProgrammeItem(
    private val items: List<TvProgramme>,
    private val selectedMyProgram: MutableState<TvProgramme?>,
    private val myProgramFeedback: MutableState<String?>,
    private val favoritePrograms: Set<String>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val programme = items[index]
        // Keyed only on the programme, so if different state holders are passed later, the cached
        // action keeps writing to the first ones.
        val action = remember(programme) {
            ContentScreenChooseAction(programme, selectedMyProgram, myProgramFeedback)
        }
        Button(
            onClick = action,
            modifier = Modifier.fillMaxWidth()
        ) {
            ProgrammeLabel(programme, favoritePrograms)
        }
    }
}
