/*
 * Turns a programme's start text into epoch milliseconds, subtracts the lead time and sets an
 * exact wake-up alarm that broadcasts the title, minutes, station and language to
 * ProgrammeReminderReceiver. schedule returns false when the start cannot be parsed, the reminder
 * moment has already passed, or exact alarms are not allowed on Android 12 and later. In that last
 * case it opens the system screen where the user can grant the permission. programmeStartMillis
 * tries an offset timestamp first and then two local formats read in the device zone.
 */
package br.com.mivitec.tv

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import br.com.mivitec.tv.model.TvProgramme
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Schedules exact alarms that remind the user shortly before a programme starts. */
object TvProgrammeReminder {

    fun schedule(
        context: Context,
        programme: TvProgramme,
        minutesBefore: Int,
        stationTitle: String,
        language: String
    ): Boolean {
        val start = programmeStartMillis(programme.startsAt) ?: return false
        // The lead time is converted to milliseconds in Long arithmetic, so 10 minutes moves the
        // trigger 600,000 ms earlier.
        val trigger = start - minutesBefore * 60_000L
        if (trigger <= System.currentTimeMillis()) return false

        val intent = Intent(context, ProgrammeReminderReceiver::class.java)
            .putExtra("title", programme.title)
            .putExtra("minutes", minutesBefore)
            .putExtra("station", stationTitle)
            .putExtra("language", language.tvSupportedLanguage())
        // Mixing the programme id, the lead time and the trigger time gives different reminders
        // different request codes, so they do not replace each other's PendingIntent.
        val request = (programme.programId.toLong() * 31L + minutesBefore.toLong() * 7L + trigger.hashCode()).toInt()
        // The request code is masked with Int.MAX_VALUE to keep it non-negative.
        // FLAG_UPDATE_CURRENT means a repeat call with the same code swaps in the new extras.
        val pending = PendingIntent.getBroadcast(
            context,
            request and Int.MAX_VALUE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            // runCatching swallows the failure if no activity can handle the settings intent.
            runCatching {
                context.startActivity(
                    Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                        .setData(Uri.parse("package:${context.packageName}"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            // Nothing is scheduled here, even after the settings screen is shown, so the caller
            // must call schedule again once permission is granted.
            return false
        }
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pending)
        return true
    }

    internal fun programmeStartMillis(value: String): Long? {
        // The return inside runCatching leaves the function on success. A parse exception falls
        // through to the local patterns.
        runCatching { return OffsetDateTime.parse(value).toInstant().toEpochMilli() }
        val patterns = listOf(
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        )
        patterns.forEach { pattern ->
            val time = runCatching { LocalDateTime.parse(value, pattern) }.getOrNull() ?: return@forEach
            // Text without an offset is taken as wall-clock time in the device's default zone.
            return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
        return null
    }
}
