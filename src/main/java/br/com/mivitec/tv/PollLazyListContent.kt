package br.com.mivitec.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import br.com.mivitec.tv.model.TvPoll

/**
 * Per-poll local picks live in selectedOptions, keyed by poll id, so picks for different polls do
 * not overwrite each other.
 */
@Composable
private fun PollDetail(
    poll: TvPoll,
    selectedOptions: MutableState<Map<Int, Int>>,
    onVote: (TvPoll, Int) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Text(
                text = poll.title,
                style = MaterialTheme.typography.headlineLarge,
                color = Color.White,
            )
        }
        item {
            Text(
                text = listOfNotNull(poll.authorName?.ifBlank { null }, relativeDate(poll.createdAt))
                    .joinToString(" · "),
                style = MaterialTheme.typography.titleMedium,
                color = TranscendentalColors.Creme,
            )
        }
        // The description row is emitted only when it has non-blank text.
        poll.description?.takeIf { it.isNotBlank() }?.let { description ->
            item {
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyLarge,
                    color = TranscendentalColors.Creme,
                )
            }
        }
        // Keying by option id keeps each row's identity stable when options reorder or counts
        // change.
        items(poll.options, key = { it.id }) { option ->
            // Highlighted when picked locally or already voted on the server
            val selectedByUser = selectedOptions.value[poll.id] == option.id || poll.selectedOptionId == option.id
            // Voting is locked once the poll closes or the server already records this user's
            // choice.
            val canInteract = poll.open && poll.selectedOptionId == null
            Button(
                onClick = {
                    if (canInteract) selectedOptions.value = selectedOptions.value +
                        (poll.id to option.id)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = canInteract,
                colors = ButtonDefaults.colors(
                    containerColor = if (selectedByUser) Color(0xFFE7B84A) else Color(0xFF5E2B78),
                    contentColor = if (selectedByUser) Color(0xFF24112D) else Color.White,
                ),
            ) {
                Text(
                    "${option.text} · ${pollVotePercentage(option.voteCount, poll.totalVotes)} ($${option.voteCount})",
                    fontWeight = if (selectedByUser) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        if (poll.open && poll.selectedOptionId == null) {
            item {
                // This button is enabled only after an option is picked for this poll.
                Button(onClick = { onVote(poll, selectedOptions.value[poll.id]!!) }, enabled = selectedOptions.value[poll.id] != null) {
                    Text(stringResource(R.string.vote))
                }
            }
        } else {
            item {
                Text(
                    text = stringResource(if (poll.open) R.string.poll_answered else R.string.poll_closed),
                    color = Color(0xFFE7B84A),
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
