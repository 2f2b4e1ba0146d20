package br.com.mivitec.tv

import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import android.content.Context

/** A TV-sized screen for the activity tests. */
const val TV_SCREEN = "w1280dp-h720dp-land-television"

fun text(id: Int, vararg args: Any): String = ApplicationProvider.getApplicationContext<Context>().getString(id, *args)

/** Waits (up to 10 s) until a node shows [value]; the app loads from the stand-in server off the main thread. */
fun AndroidComposeTestRule<*, *>.waitForText(value: String, substring: Boolean = false) {
    waitUntil(10_000) { onAllNodesWithText(value, substring = substring).fetchSemanticsNodes().isNotEmpty() }
}

fun AndroidComposeTestRule<*, *>.waitForText(id: Int, substring: Boolean = false) = waitForText(text(id), substring)
