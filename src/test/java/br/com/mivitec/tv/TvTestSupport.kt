package br.com.mivitec.tv

import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import java.io.File
import org.json.JSONObject

/** A TV-sized screen for the activity tests. */
const val TV_SCREEN = "w1280dp-h720dp-land-television"

fun text(id: Int, vararg args: Any): String = ApplicationProvider.getApplicationContext<Context>().getString(id, *args)

/** Waits (up to 10 s) until a node shows [value]; the app loads from the stand-in server off the main thread. */
fun AndroidComposeTestRule<*, *>.waitForText(value: String, substring: Boolean = false) {
    // The check is repeated; after 10 000 ms without a match, waitUntil fails the test with a
    // timeout.
    waitUntil(10_000) { onAllNodesWithText(value, substring = substring).fetchSemanticsNodes().isNotEmpty() }
}

fun AndroidComposeTestRule<*, *>.waitForText(id: Int, substring: Boolean = false) = waitForText(text(id), substring)

/** Points the stand-in server at a temp data file holding [json] while [block] runs. */
fun <T> tmceData(json: String, block: () -> T): T {
    val old = System.getProperty("tmce.data")
    System.setProperty("tmce.data", File.createTempFile("tmce", ".json").apply { writeText(json); deleteOnExit() }.path)
    try { return block() } finally { System.setProperty("tmce.data", old) }
}

/** The same, with the current data file changed by [edit]. */
fun <T> withData(edit: JSONObject.() -> Unit, block: () -> T): T =
    tmceData(JSONObject(File(System.getProperty("tmce.data")).readText()).apply(edit).toString(), block)

/**
 * This throws JSONException when there is no channels array or index i is out of range.
 */
fun JSONObject.channel(i: Int): JSONObject = getJSONArray("channels").getJSONObject(i)
