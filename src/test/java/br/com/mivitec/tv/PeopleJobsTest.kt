/*
 * Follows a channel's communicators into a profile and then to the team screen. It checks
 * biography scrolling and expansion, contact intents, and which people appear on which screen. It
 * also defines two helpers used by the other test classes here: started asserts the next launched
 * activity, and tap scrolls to a node and clicks it.
 */
package br.com.mivitec.tv

import android.content.Intent.*
import androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.com.mivitec.tv.data.TmceTvContentApi
import br.com.mivitec.tv.stub.TmceStubServer
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Compares action and data as one pair, so a failure shows both. Each call consumes one started
 * intent, so calls check launches in order.
 */
internal fun started(action: String, uri: String) =
    shadowOf(getApplication()).nextStartedActivity.let { assertEquals(action to uri, it.action to it.dataString) }

/**
 * Only the first matching node in node order is used when a label appears several times.
 */
internal fun SemanticsNodeInteractionsProvider.tap(label: String, sub: Boolean = false) =
    onAllNodesWithText(label, sub)[0].performScrollTo().performClick()

/** A channel's communicators, the team and a person's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TV_SCREEN)
class PeopleJobsTest {
    init { TmceStubServer.start() }

    @get:Rule val compose = createAndroidComposeRule<TvActivity>()

    // The tmce.data system property names the server's data file. Replacing one phrase with nine
    // escaped line breaks makes the biography long enough to scroll.
    @Test fun communicatorsAndTeam() = tmceData(File(System.getProperty("tmce.data")).readText().replace("Ana Souza é", "Ana\\n".repeat(9))) {
        with(compose) {
            waitForText("TV Transcendental")
            tap("TV Transcendental")
            tap(text(R.string.communicators_title))
            waitForText("Ana Souza")
            tap("Ana Souza")
            val programs = hasText(text(R.string.communicator_programs_label, "Bom Dia"), true)
            waitUntil { onAllNodes(programs).fetchSemanticsNodes().any() }
            onNodeWithText("Apresentadora").assertExists()
            tap("\u25BC")
            // After the expand control is tapped, the box holding the biography must report a
            // vertical scroll range of exactly 150.
            assertEquals(150f, onNode(hasAnyChild(hasText("formada", true))).fetchSemanticsNode().config[VerticalScrollAxisRange].value())
            tap(text(R.string.read_full_biography))
            onNode(programs).assertDoesNotExist()
            tap(text(R.string.back_to_profile))
            onNode(programs).assertExists()
            tap(text(R.string.send_email))
            started(ACTION_SENDTO, "mailto:ana.souza@transcendental.example")
            tap(text(R.string.phone))
            started(ACTION_DIAL, "tel:+55 11 5555-0101")
            tap("YouTube")
            started(ACTION_VIEW, "https://www.youtube.example/@anasouza")
            tap(text(R.string.back))
            tap("Carla Mendes")
            waitForText(R.string.read_full_biography)
            // Carla Mendes has no email, so that button is absent, and she must not appear on the
            // team screen.
            onNodeWithText(text(R.string.send_email)).assertDoesNotExist()
            tap(text(R.string.team_menu))
            waitForText("Fernanda Rocha")
            onNodeWithText("Carla Mendes").assertDoesNotExist()
        }
    }

    @Test fun communicatorParsing() {
        // A blank role reads as null. Missing or blank programme titles are dropped, and a person
        // with no programmes gets an empty list.
        val (a, b) = tmceData("""{"people":[{"id":1,"name":"A","role":" ","channels":["c"],"programs":[{"title":"P"},{},{"title":" "}]},{"id":2,"name":"B","channels":["c"]}]}""") {
            TmceTvContentApi().communicators("c", "pt")
        }
        assertEquals(listOf(null, null, listOf("P"), listOf<String>()), listOf(a.role, a.biography, a.programs, b.programs))
    }
}
