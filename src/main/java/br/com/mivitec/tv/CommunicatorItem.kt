/*
 * Renders the communicator at a given index as a 300 by 150 dp button labelled by
 * CommunicatorLabel. Pressing it runs a TeamDetailAction that holds that communicator and the
 * shared communicatorDetail state, so the selection is visible outside this item.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ExperimentalTvMaterial3Api

import br.com.mivitec.tv.model.TvCommunicator

@OptIn(ExperimentalTvMaterial3Api::class)
class CommunicatorItem(
    private val items: List<TvCommunicator>,
    private val communicatorDetail: MutableState<TvCommunicator?>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val communicator = items[index]
        // Keyed on both the state holder and the communicator, so when the slot shows a different
        // communicator it gets a fresh action rather than the previous one.
        val action = remember(communicatorDetail, communicator) {
            TeamDetailAction(communicator, communicatorDetail)
        }
        Button(
            onClick = action,
            modifier = Modifier
                .width(300.dp)
                .height(150.dp)
        ) {
            CommunicatorLabel(communicator)
        }
    }
}
