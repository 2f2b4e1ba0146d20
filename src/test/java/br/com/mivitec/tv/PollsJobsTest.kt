/*
 * Votes through TvActivity's poll screen and then calls submitPollVote directly with Compose state
 * holders. The UI test expects the answer and its percentage to survive activity recreation. After
 * the stop control, it expects the closed state and two general polls, with the classics option
 * disabled.
 */
package br.com.mivitec.tv

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.com.mivitec.tv.data.TmceTvContentApi
import br.com.mivitec.tv.stub.TmceStubServer
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Channel and general polls, voting and the vote rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TV_SCREEN)
class PollsJobsTest {
    init { TmceStubServer.start() }

    @get:Rule val compose = createAndroidComposeRule<TvActivity>()

    @Test fun voteOnPolls(): Unit = with(compose) {
        fun open() {
            waitForText("TV Transcendental")
            tap("TV Transcendental")
            tap(text(R.string.polls_title))
            waitForText(R.string.poll_channel)
        }
        open()
        tap("Receitas", true)
        onNode(hasAnyChild(hasText("Receitas", true))).performScrollToNode(hasText(text(R.string.vote_button)))
        tap(text(R.string.vote_button))
        waitForText(R.string.poll_answered)
        // The percentage is formatted with the default locale, so the decimal separator matches
        // the screen.
        onNodeWithText("Receitas · ${"%.1f".format(30.7)}%").assertExists()
        // Recreation proves the vote was kept outside the composition.
        activityRule.scenario.recreate()
        open()
        waitForText(R.string.poll_answered)
        tap(text(R.string.stop))
        waitForText(R.string.poll_closed)
        onAllNodesWithText(text(R.string.poll_general)).assertCountEquals(2)
        onNodeWithText("Grandes clássicos", true).assertIsNotEnabled()
    }

    @Test fun voteRules() = runBlocking {
        val (p1, p3) = TmceTvContentApi().polls(null, "pt", "v8").map { it.copy(channelAlias = "a") }
        val polls = mutableStateOf(listOf(p1, p3))
        val error = mutableStateOf(false)
        val loading = mutableStateOf(true)
        suspend fun vote(option: Int) = submitPollVote(p1, option, "pt", "v8", polls, error, loading)
        // A successful vote sets option 12 on the first poll, keeps the copied channel alias "a",
        // leaves the second poll unchanged and clears both error and loading.
        vote(12)
        val voted = polls.value
        assertEquals(listOf(12, "a", p3, false, false), voted[0].run { listOf(selectedOptionId, channelAlias, voted[1], error.value, loading.value) })
        loading.value = true
        // A second vote, for option 13, fails. The list stays exactly as after the first vote,
        // error becomes true and loading still ends false.
        vote(13)
        assertEquals(listOf(voted, true, false), listOf(polls.value, error.value, loading.value))
    }
}
