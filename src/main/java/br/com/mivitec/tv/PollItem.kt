/*
 * Draws one poll from a list as a 430 by 330 dp card with rounded corners and a gold border. Its
 * inside is a padded LazyColumn with 8 dp spacing between entries. The entries come from
 * PollVoteContent, which is built from the poll, the shared selectedOptions map and the onVote
 * callback. Vote selections are therefore held by the caller's state rather than by this
 * composable.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import br.com.mivitec.tv.model.TvPoll

class PollItem(
    private val items: List<TvPoll>,
    private val onVote: (TvPoll, Int) -> Unit,
    private val selectedOptions: MutableState<Map<Int, Int>>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val poll = items[index]
        Box(
            modifier = Modifier
                .width(430.dp)
                .height(330.dp)
                .background(Color(0xEE35164A), RoundedCornerShape(14.dp))
                .border(2.dp, TranscendentalColors.Gold, RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Rebuilt only when the poll or onVote changes. selectedOptions is not a key, so if a
            // different state holder is later passed for the same poll, the cached content keeps
            // the first one.
            val voteContent = remember(poll, onVote) {
                PollVoteContent(poll, selectedOptions, onVote)
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = voteContent
            )
        }
    }
}
