/*
 * Uses the radio station's schedule in TvActivity to set reminders, save a programme to my
 * programs and open alerts. schedule() fetches the same data from TmceTvContentApi and keeps only
 * programmes not yet ended, so entry 0 is on air and later entries are upcoming. Reminder checks
 * read the alarm from the shadow AlarmManager and pass its saved intent to
 * ProgrammeReminderReceiver.
 */
package br.com.mivitec.tv

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.com.mivitec.tv.data.TmceTvContentApi
import br.com.mivitec.tv.stub.TmceStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** Programming and reminders, content and my programs, and alerts, through TvActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TV_SCREEN)
class ProgrammesJobsTest {
    init { TmceStubServer.start() }

    @get:Rule
    val compose = createAndroidComposeRule<TvActivity>()
    private val radio = "Rádio Transcendental FM"

    /**
     * Waits for a substring match and then clicks the i-th such node, for labels repeated on each
     * programme row.
     */
    private fun tap(s: String, i: Int = 0) {
        compose.waitForText(s, true)
        compose.onAllNodesWithText(s, true)[i].performClick()
    }

    private fun tap(id: Int, i: Int = 0) = tap(text(id), i)
    private fun has(s: String) = compose.onNodeWithText(s).assertExists()
    /**
     * The end-time filter drops programmes that are over, so the list starts at the one still
     * running.
     */
    private fun schedule() = TmceTvContentApi().schedule("radio-transcendental-fm", "pt", 2).programmes
        .filter { TvProgrammeReminder.programmeStartMillis(it.endsAt)!! > System.currentTimeMillis() }

    @Test
    fun programmingReminders() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        tap(radio)
        tap(R.string.today_short)
        val p = schedule()[2]
        compose.waitForText(R.string.on_air)
        // The first action button belongs to the programme on air, whose reminder is refused.
        // Index 2 then targets schedule()[2].
        tap(R.string.open_program_actions)
        tap(text(R.string.remind_minutes, 5))
        has(text(R.string.reminder_not_scheduled))
        tap(R.string.back)
        tap(R.string.open_program_actions, 2)
        has(text(R.string.selected_program, p.title))
        tap(text(R.string.remind_minutes, 5))
        has(text(R.string.reminder_scheduled))
        val alarms = shadowOf(compose.activity.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        // A 5-minute reminder triggers 300 000 ms before the programme's start.
        assertEquals(TvProgrammeReminder.programmeStartMillis(p.startsAt)!! - 300_000, alarm.triggerAtTime)
        // Passing the saved intent by hand stands for the alarm firing. The notification text must
        // name both the programme and the station.
        ProgrammeReminderReceiver().onReceive(compose.activity, shadowOf(alarm.operation).savedIntent)
        val n = shadowOf(compose.activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val t = "${n.extras.getCharSequence(Notification.EXTRA_TEXT)}"
        assertTrue(t, p.title in t && radio in t)
    }

    @Test
    fun myPrograms() {
        val p = "Madrugada Transcendental"
        tap(R.string.content_menu)
        tap(p)
        has(text(R.string.programme_time_title, "00:00", "06:00", "TV Transcendental"))
        tap(R.string.add_my_programs)
        tap(R.string.add_my_programs)
        has(text(R.string.already_in_my_programs))
        // Adding twice must report the programme as already saved, and the entry must still be
        // there after recreation.
        compose.activityRule.scenario.recreate()
        tap(radio)
        tap(R.string.my_programs_title)
        tap(p)
        tap(R.string.remove_my_programs)
        compose.waitForText(R.string.my_programs_empty)
    }

    @Test
    fun alerts() {
        tap(radio)
        tap(R.string.alerts_short)
        val (onAir, next) = schedule()
        compose.waitForText(R.string.open_alert_options)
        // Start times are matched to the minute. The programme on air offers no alert entry; the
        // next one does.
        compose.onNodeWithText(onAir.startsAt.take(16)).assertDoesNotExist()
        tap(next.startsAt.take(16))
        has(text(R.string.selected_program, next.title))
        has(text(R.string.remind_minutes, 5))
    }
}
