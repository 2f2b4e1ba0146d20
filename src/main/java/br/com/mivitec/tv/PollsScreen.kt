package br.com.mivitec.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import br.com.mivitec.tv.data.TmceTvContentApi
import br.com.mivitec.tv.model.TvPoll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The polls of the selected channel, or the general ones with no channel selected. */
@Composable
internal fun PollsScreen(state: TvAppState) {
    val alias = state.selected?.alias
    val polls = remember(alias) { mutableStateOf<List<TvPoll>>(emptyList()) }
    val contentError = remember(alias) { mutableStateOf(false) }
    val contentLoading = remember(alias) { mutableStateOf(true) }
    val selectedOptions = remember(alias) { mutableStateOf<Map<Int, Int>>(emptyMap()) }
    var reload by remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(alias, reload) {
        contentLoading.value = true
        contentError.value = false
        runCatching { withContext(Dispatchers.IO) { TmceTvContentApi().polls(alias, state.language, state.voter) } }
            .onSuccess { list -> polls.value = list.map { it.copy(channelAlias = alias) } }
            .onFailure { contentError.value = true }
        contentLoading.value = false
    }
    val onVote: (TvPoll, Int) -> Unit = remember(alias) {
        { poll, optionId ->
            contentLoading.value = true
            contentError.value = false
            scope.launch { submitPollVote(poll, optionId, state.language, state.voter, polls, contentError, contentLoading) }
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.polls_title), color = TranscendentalColors.Gold, fontSize = 20.sp)
        when {
            contentError.value -> Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.content_error), color = TranscendentalColors.Creme)
                Button(onClick = { reload++ }, content = ComposableSingletonsTvActivity.contentErrorTryAgainLabel)
            }
            contentLoading.value && polls.value.isEmpty() -> Text(stringResource(R.string.loading_content), color = TranscendentalColors.Creme)
            polls.value.isEmpty() -> Text(stringResource(R.string.polls_empty), color = TranscendentalColors.Creme)
        }
        val list = polls.value
        val item = PollItem(list, onVote, selectedOptions)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            items(list.size) { index -> item(this, index) }
        }
    }
}
