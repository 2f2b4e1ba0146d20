/*
 * Sends a poll vote on the IO dispatcher and merges the returned poll into the shared list by id.
 * On failure the list is left alone and the content error flag is set. In both cases the loading
 * flag is cleared at the end.
 */
package br.com.mivitec.tv

import androidx.compose.runtime.MutableState
import br.com.mivitec.tv.data.TmceTvContentApi
import br.com.mivitec.tv.model.TvPoll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun submitPollVote(
    poll: TvPoll,
    optionId: Int,
    interfaceLanguage: String,
    voter: String,
    polls: MutableState<List<TvPoll>>,
    contentError: MutableState<Boolean>,
    contentLoading: MutableState<Boolean>,
) {
    runCatching {
        withContext(Dispatchers.IO) {
            TmceTvContentApi().vote(
                poll.id,
                optionId,
                poll.channelAlias,
                interfaceLanguage,
                voter,
            )
        }
    }.onSuccess { updated ->
        polls.value = polls.value.map { item ->
            if (item.id == updated.id) {
                // Uses the option sent here when the response has no selection. The alias comes
                // from the existing list item, not from the response.
                updated.copy(
                    selectedOptionId = updated.selectedOptionId ?: optionId,
                    channelAlias = item.channelAlias,
                )
            } else {
                // If no item's id matches the returned poll, the list stays the same.
                item
            }
        }
    }.onFailure {
        contentError.value = true
    }
    // This runs after either outcome, so the loading flag clears on success and on failure.
    contentLoading.value = false
}
