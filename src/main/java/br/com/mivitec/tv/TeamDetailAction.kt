/*
 * Click handler that stores the given person in the shared detail state, replacing any earlier
 * value.
 */
package br.com.mivitec.tv

import androidx.compose.runtime.MutableState

import br.com.mivitec.tv.model.TvCommunicator

internal class TeamDetailAction(
    private val person: TvCommunicator,
    private val detail: MutableState<TvCommunicator?>,
) : () -> Unit {
    override fun invoke() {
        detail.value = person
    }
}
