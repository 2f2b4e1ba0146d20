/*
 * Drives TvActivity under Robolectric on the TV_SCREEN configuration, after init starts
 * TmceStubServer. The helpers wait up to ten seconds for text to appear, because screens fill in
 * only after the server replies. The tests cover the group headers, a retry after a failed load,
 * playback with the volume buttons, a feed pointing at a missing file and a favourite kept across
 * launches.
 */
package br.com.mivitec.tv

import android.content.Context
import android.media.AudioManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import br.com.mivitec.tv.stub.TmceStubServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Channels, playing and favourites, through TvActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TV_SCREEN)
class HomeJobsTest {
    init { TmceStubServer.start() }
    /**
     * An empty compose rule starts no activity, so each test launches TvActivity itself through
     * ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val tv = "TV Transcendental"

    /**
     * Waits until at least one node matches the text, exactly or as a substring when sub is true.
     */
    private fun see(s: String, sub: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(s, substring = sub).fetchSemanticsNodes().isNotEmpty() }
    private fun see(id: Int) = see(text(id))
    private fun click(s: String) = compose.onNodeWithText(s).performClick()
    private fun launch() = ActivityScenario.launch(TvActivity::class.java).also { see(tv) }

    @Test
    fun listsChannelsByGroup() {
        launch()
        see(text(R.string.tv_group) + " · " + text(R.string.television_channels))
        see(text(R.string.radio_group) + " · " + text(R.string.radio_channels))
        listOf("TV Mivitec News", "Rádio Transcendental FM", "Rádio Mivitec AM").forEach(::see)
    }

    @Test
    fun failedLoadTriesAgain() {
        // The 500 status lasts only inside the block, so the retry afterwards reaches normal data
        // and lists the channel.
        withData({ put("status", 500) }) {
            ActivityScenario.launch(TvActivity::class.java)
            see(R.string.channels_unavailable_message)
        }
        click(text(R.string.try_again))
        see(tv)
    }

    @Test
    fun playsChannelAndSetsVolume() {
        launch()
        click(tv)
        val playing = text(R.string.playing, tv)
        see(playing, true)
        see(playing + " · " + text(R.string.watch_live))
        val audio = ApplicationProvider.getApplicationContext<Context>().getSystemService(AudioManager::class.java)!!
        val volume = { audio.getStreamVolume(AudioManager.STREAM_MUSIC) }
        // Volume is set to 5 first, so one press down and one press up must give exactly 4 and
        // then 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        click(text(R.string.volume_down_short))
        compose.waitForIdle()
        assertEquals(4, volume())
        click(text(R.string.volume_up_short))
        compose.waitForIdle()
        assertEquals(5, volume())
    }

    @Test
    fun missingStreamIsUnavailable() {
        // The second channel's first feed points at a missing file, so choosing that channel must
        // show the stream error.
        withData({ channel(1).getJSONArray("feeds").getJSONObject(0).put("url", "/media/missing.wav") }) { launch() }
        click("TV Mivitec News")
        see(R.string.stream_unavailable_message)
    }

    @Test
    fun favouriteSurvivesRestart() {
        // use closes the first scenario, which destroys the activity, so the favourite must have
        // been stored to show after the second launch.
        launch().use {
            click(tv)
            click(text(R.string.favorite_short))
            see(R.string.favorite_on_short)
        }
        launch()
        see(text(R.string.watch) + " · " + text(R.string.favorite_on_short))
    }
}
