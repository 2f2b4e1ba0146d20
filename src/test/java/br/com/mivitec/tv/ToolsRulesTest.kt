/*
 * Tests rules that have no UI: how TvRadioClock picks its next trigger, how TvRadioClockReceiver
 * reschedules or disables the clock, and how TvPushEvents restores a saved push only until it is
 * dismissed.
 */
package br.com.mivitec.tv

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The rules under the radio clock and the push messages. */
@RunWith(RobolectricTestRunner::class)
class ToolsRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)!!)

    @Test
    fun nextTriggerIsTodayOrTomorrowAndClamped() {
        val now = LocalDateTime.now()
        val later = now.plusHours(1).withSecond(0).withNano(0)
        val millis = { t: LocalDateTime -> t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        // Each check runs only when the shifted time stays on today's date, since near midnight
        // the shift crosses into another day.
        if (later.toLocalDate() == now.toLocalDate()) assertEquals(millis(later), TvRadioClock.nextTriggerMillis(later.hour, later.minute))
        val earlier = now.minusMinutes(1).withSecond(0).withNano(0)
        if (earlier.toLocalDate() == now.toLocalDate()) assertEquals(millis(earlier.plusDays(1)), TvRadioClock.nextTriggerMillis(earlier.hour, earlier.minute))
        // Out-of-range values are clamped: hour 30 becomes 23 and minute -5 becomes 0.
        assertEquals(TvRadioClock.nextTriggerMillis(23, 0), TvRadioClock.nextTriggerMillis(30, -5))
        // forceTomorrow skips today even when the time is still ahead.
        assertEquals(millis(now.toLocalDate().plusDays(1).atTime(23, 0)), TvRadioClock.nextTriggerMillis(30, 0, forceTomorrow = true))
    }

    @Test
    fun receiverReschedulesDailyDisablesOnceAndCancelKeepsConfig() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // With no clock saved and no extras, the receiver schedules nothing.
        TvRadioClockReceiver().onReceive(app, Intent())
        assertNull(alarms.peekNextScheduledAlarm())
        assertTrue(TvRadioClock.schedule(app, "radio-mivitec-am", "Rádio Mivitec AM", "radio", 6, 30, true))
        val fired = shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent
        // A daily clock reschedules itself for the same time tomorrow when it fires.
        TvRadioClockReceiver().onReceive(app, fired)
        assertEquals(TvRadioClock.nextTriggerMillis(6, 30, forceTomorrow = true), alarms.peekNextScheduledAlarm()!!.triggerAtTime)
        // The same intent with radio_clock_repeat set to false disables the clock instead. cancel
        // then drops the alarm but keeps the stored minute.
        TvRadioClockReceiver().onReceive(app, Intent(fired).putExtra("radio_clock_repeat", false))
        assertFalse(TvRadioClock.read(app)!!.enabled)
        TvRadioClock.cancel(app)
        assertNull(alarms.peekNextScheduledAlarm())
        assertEquals(30, TvRadioClock.read(app)!!.minute)
    }

    @Test
    fun pushMessageIsRestoredOnlyUntilDismissed() {
        assertTrue(TvPushDiagnostics.summary(app).startsWith("Nenhum"))
        TvPushEvents.dismiss(app)
        // The pause makes the stored receive time later than the dismissal, so restore shows the
        // saved message.
        Thread.sleep(5)
        app.getSharedPreferences("transcendental_tv", Context.MODE_PRIVATE).edit()
            .putString("push_last_body", "Corpo").putLong("push_last_received", System.currentTimeMillis()).apply()
        TvPushEvents.restore(app)
        // A saved push with a body but no title is restored with the app name as its title.
        assertEquals(app.getString(R.string.app_name), TvPushEvents.message.value!!.title)
        TvPushEvents.dismiss(app)
        TvPushEvents.restore(app)
        assertNull(TvPushEvents.message.value)
    }
}
