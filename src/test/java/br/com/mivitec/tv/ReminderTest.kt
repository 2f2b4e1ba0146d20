/*
 * Calls TvProgrammeReminder.schedule with a 15-minute lead for a programme one hour ahead, written
 * in several time formats, and reads the alarms back from the shadow AlarmManager. It also covers
 * the refusals and the notification ProgrammeReminderReceiver posts for a fired alarm.
 */
package br.com.mivitec.tv

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import br.com.mivitec.tv.model.TvProgramme
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** TvProgrammeReminder.schedule's rules and the notification of ProgrammeReminderReceiver. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    /**
     * Whole seconds let the second-precision formats parse back to this exact instant, and one
     * hour ahead leaves room for the 15-minute lead.
     */
    private val start = Instant.now().truncatedTo(ChronoUnit.SECONDS).plusSeconds(3600)

    private fun local(p: String, at: Instant = start) =
        DateTimeFormatter.ofPattern(p).format(LocalDateTime.ofInstant(at, ZoneId.systemDefault()))

    private fun schedule(at: String, id: Int = 1) =
        TvProgrammeReminder.schedule(app, TvProgramme(id, "Noite AM", null, at, at), 15, "Rádio AM", "pt")

    @Test
    fun refusals() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // A start ten minutes away is refused because its reminder time has already passed. Free
        // text that is not a date is refused too.
        assertFalse(schedule(local("yyyy-MM-dd HH:mm:ss", Instant.now().plusSeconds(600))))
        assertFalse(schedule("amanhã 20h"))
        assertTrue(alarms.isEmpty())
        // Without exact-alarm permission nothing is scheduled, and the exact-alarm settings screen
        // opens for this package.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        assertFalse(schedule(local("yyyy-MM-dd HH:mm:ss")))
        assertTrue(alarms.isEmpty())
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
    }

    @Test
    fun formatsAndNotification() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        assertTrue(schedule(local("yyyy-MM-dd HH:mm:ss"), 1))
        assertTrue(schedule(local("yyyy-MM-dd'T'HH:mm:ss"), 2))
        // The same instant written with a +09:00 offset must give the same trigger, while the
        // other two formats are read in the system zone.
        assertTrue(schedule(start.atOffset(ZoneOffset.ofHours(9)).toString(), 3))
        // Every trigger is the start minus 900 000 ms, the 15-minute lead.
        assertEquals(List(3) { start.toEpochMilli() - 900_000 }, alarms.map { it.triggerAtTime })
        ProgrammeReminderReceiver().onReceive(app, shadowOf(alarms[0].operation).savedIntent)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val n = shadowOf(manager).allNotifications.single()
        assertEquals(text(R.string.programme_reminder_text, "Noite AM", 15, "Rádio AM"), "${n.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        assertEquals(text(R.string.programme_reminder_channel), manager.getNotificationChannel(n.channelId).name)
    }
}
