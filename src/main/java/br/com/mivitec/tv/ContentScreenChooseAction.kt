/*
 * A no-argument action that marks the given programme as selected and clears any earlier feedback
 * message, setting the selection first.
 */
package br.com.mivitec.tv

import androidx.compose.runtime.MutableState

import br.com.mivitec.tv.model.TvProgramme

internal class ContentScreenChooseAction(
    private val programme: TvProgramme,
    private val selectedMyProgram: MutableState<TvProgramme?>,
    private val myProgramFeedback: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        selectedMyProgram.value = programme
        myProgramFeedback.value = null
    }
}
