/*
 * Runs the tools screen of TvActivity, with notification permission granted and exact alarms
 * allowed in init before the activity starts. The tests cover a favourite appearing in tools and
 * the radio clock from setup to firing. They also cover push: registration with TmceStubServer,
 * turning communications off and on, choosing a channel, and a received message that stays on
 * screen until closed.
 */
package br.com.mivitec.tv

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import br.com.mivitec.tv.stub.TmceStubServer
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** Favourites, the radio clock and push through the tools screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TV_SCREEN)
class ToolsJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        TmceStubServer.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @get:Rule
    val compose = createAndroidComposeRule<TvActivity>()

    /**
     * Each poll idles the main looper first, so work the app posted runs before the condition is
     * read.
     */
    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun click(value: String) = compose.onNodeWithText(value).performScrollTo().performClick()

    @Test
    fun favouriteShowsInTools() {
        click(text(R.string.tools_menu))
        compose.waitForText(R.string.favorites_empty)
        click(text(R.string.channels_menu))
        compose.waitForText("TV Mivitec News")
        click("TV Mivitec News")
        click(text(R.string.favorite_short))
        click(text(R.string.tools_menu))
        compose.waitForText("TV Mivitec News")
        assertTrue(compose.onAllNodesWithText(text(R.string.favorites_empty)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun radioClockWakesUpWithItsStation() {
        compose.waitForText("Rádio Mivitec AM")
        click(text(R.string.tools_menu))
        compose.onAllNodesWithText("Rádio Mivitec AM")[0].performScrollTo().performClick()
        // One hour-plus press must give hour 8, and the repeat toggle turns daily repeat off; the
        // saved config shows both.
        click(text(R.string.hour_plus))
        click(text(R.string.repeat_daily))
        click(text(R.string.radio_clock_activate))
        val config = TvRadioClock.read(app)!!
        assertEquals(8, config.hour)
        assertFalse(config.repeatDaily)
        compose.waitForText(text(R.string.radio_clock_active_status, "Rádio Mivitec AM", 8, 0))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)!!).peekNextScheduledAlarm()!!
        assertEquals(TvRadioClock.nextTriggerMillis(8, 0), alarm.triggerAtTime)
        // Firing the alarm by hand must start the station, clear launchAlias and, since the clock
        // does not repeat, disable it.
        TvRadioClockReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        compose.waitForText(text(R.string.playing, "Rádio Mivitec AM"))
        assertEquals(null, TvRadioClock.launchAlias.value)
        assertFalse(TvRadioClock.read(app)!!.enabled)
    }

    @Test
    fun communicationsRegisterAndPushesShowUntilClosed() {
        // The installation id is read fresh each time, because it exists only once registration
        // has begun.
        val id = { app.getSharedPreferences("transcendental_tv", Context.MODE_PRIVATE).getString("push_installation_id", null) }
        // Registrations are keyed by installation id: an entry means registered, and its absence
        // after disabling means unregistered.
        until { id()?.let { TmceStubServer.registrations()[it] } != null }
        click(text(R.string.tools_menu))
        click(text(R.string.disable_communications))
        until { TmceStubServer.registrations()[id()] == null }
        click(text(R.string.enable_communications))
        until { TmceStubServer.registrations()[id()] != null }
        // The second node with this name sets the push channel, so the registration's channel must
        // become the station's alias.
        compose.onAllNodesWithText("Rádio Mivitec AM")[1].performScrollTo().performClick()
        until { TmceStubServer.registrations()[id()]?.optString("channel") == "radio-mivitec-am" }
        val registration = TmceStubServer.registrations()[id()]!!
        assertEquals(tvSystemLanguage(), registration.getString("language"))
        assertTrue(registration.getString("fcm_token").isNotBlank())

        // A data-only message has no notification part, so the title and body come from these
        // keys.
        val extras = Bundle().apply { putString("title", "Aviso"); putString("body", "Ao vivo agora"); putString("campaign_id", "c1") }
        Robolectric.buildService(TvMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(extras))
        compose.waitForText("Ao vivo agora")
        assertTrue(TvPushDiagnostics.summary(app).contains("c1"))
        // The message must still show after recreation, and closing it must remove it.
        compose.activityRule.scenario.recreate()
        compose.waitForText("Ao vivo agora")
        compose.onNodeWithText(text(R.string.close)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Ao vivo agora").fetchSemanticsNodes().isEmpty() }
    }
}
