/*
 * Builds a click handler that opens the detail view for one communicator by writing it into shared
 * state.
 */
package br.com.mivitec.tv

import androidx.compose.runtime.MutableState
import br.com.mivitec.tv.model.TvCommunicator

internal class SelectCommunicatorAction(
    private val person: TvCommunicator,
    private val communicatorDetail: MutableState<TvCommunicator>,
) : () -> Unit {
    override fun invoke() {
        communicatorDetail.value = person
    }
}
