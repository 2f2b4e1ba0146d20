/*
 * Builds the lazy-list rows for one poll: question, a scope label, an optional description, one
 * button per option, then either a vote button or a status line. Tapping an option only records a
 * pending choice in the shared selectedOptions map, keyed by poll id. The vote button passes that
 * pending option id to onVote. Once the poll is closed or the server reports a chosen option, the
 * option buttons are disabled and a status text replaces the vote button.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import br.com.mivitec.tv.model.TvPoll

/**
 * Acts as a function over LazyListScope, so an instance can be passed wherever list content is
 * expected; selectedOptions may hold picks for several polls at once.
 */
internal class PollVoteContent(
    private val poll: TvPoll,
    private val selectedOptions: MutableState<Map<Int, Int>>,
    private val onVote: (TvPoll, Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope): Unit = with(scope) {
        item {
            Text(
                text = poll.question,
                style = MaterialTheme.typography.headlineLarge,
                color = Color.White,
            )
        }
        item {
            Text(
                text = stringResource(if (poll.channelAlias != null) R.string.poll_channel else R.string.poll_general),
                style = MaterialTheme.typography.titleMedium,
                color = TranscendentalColors.Creme,
            )
        }
        // A null or blank description adds no row, so the row count differs between polls.
        poll.description?.takeIf { it.isNotBlank() }?.let { description ->
            item {
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyLarge,
                    color = TranscendentalColors.Creme,
                )
            }
        }
        // Option ids are the stable list keys, so they must be unique within one poll.
        items(poll.options, key = { it.id }) { option ->
            // Highlighted when picked locally or already voted on the server
            val selectedByUser = selectedOptions.value[poll.id] == option.id || poll.selectedOptionId == option.id
            // Options stay locked once the server has recorded a vote, even while the poll is
            // still open.
            val canInteract = poll.open && poll.selectedOptionId == null
            Button(
                onClick = {
                    if (canInteract) selectedOptions.value = selectedOptions.value +
                        (poll.id to option.id)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = canInteract,
                colors = ButtonDefaults.colors(
                    containerColor = if (selectedByUser) TranscendentalColors.Gold else TranscendentalColors.Violet,
                    contentColor = if (selectedByUser) Color(0xFF24112D) else Color.White,
                ),
            ) {
                // For title Yes and percentage 42.456, this shows "Yes · 42.5%" in a dot-decimal
                // locale; with no percentage, only the title shows.
                Text(
                    listOfNotNull(option.title, option.percentage?.let { "%.1f%%".format(it) }).joinToString(" · "),
                    fontWeight = if (selectedByUser) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        // This is the same condition as canInteract; the vote button is enabled only after a local
        // pick exists for this poll, so the !! lookup has a value when clicked.
        if (poll.open && poll.selectedOptionId == null) {
            item {
                Button(
                    onClick = { onVote(poll, selectedOptions.value[poll.id]!!) },
                    enabled = selectedOptions.value[poll.id] != null,
                    content = ComposableSingletonsTvActivity.voteLabel,
                )
            }
        } else {
            item {
                Text(
                    text = stringResource(if (poll.open) R.string.poll_answered else R.string.poll_closed),
                    color = TranscendentalColors.Gold,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
