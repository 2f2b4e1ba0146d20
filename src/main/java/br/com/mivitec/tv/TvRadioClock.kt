/*
 * Keeps one station alarm, either daily or one-shot, with its settings in a private
 * SharedPreferences file. AlarmManager.setAlarmClock fires a broadcast to TvRadioClockReceiver,
 * which may publish the alias through launchAlias and then calls rescheduleAfterTrigger. schedule
 * saves and arms the alarm, cancel disarms it and clears the enabled flag, and restoreEnabledAlarm
 * re-arms from the saved settings. Every alarm PendingIntent uses the same receiver and request
 * code, so arming again replaces the previous alarm.
 */
package br.com.mivitec.tv

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object TvRadioClock {

    private const val PREFS = "transcendental_radio_clock"
    private const val KEY_ENABLED = "enabled"
    private const val KEY_ALIAS = "station_alias"
    private const val KEY_TITLE = "station_title"
    private const val KEY_TYPE = "station_type"
    private const val KEY_HOUR = "hour"
    private const val KEY_MINUTE = "minute"
    private const val KEY_REPEAT = "repeat_daily"
    /**
     * Shared by the broadcast and the alarm-info activity PendingIntents; they stay distinct
     * because one is a broadcast and the other an activity.
     */
    private const val REQUEST_CODE = 42071

    /**
     * Holds the alias of the last alarm that fired while the app was visible; null means nothing
     * is pending. StateFlow skips a value equal to the current one, so a repeat of the same alias
     * goes unseen unless consumeLaunchAlias cleared it first.
     */
    private val _launchAlias = MutableStateFlow<String?>(null)
    val launchAlias: StateFlow<String?> = _launchAlias.asStateFlow()

    data class Config(
        val stationAlias: String,
        val stationTitle: String,
        val stationType: String,
        val hour: Int,
        val minute: Int,
        val repeatDaily: Boolean,
        val enabled: Boolean
    )

    /**
     * Call after acting on launchAlias so that the next trigger is emitted, even one with the same
     * alias.
     */
    fun consumeLaunchAlias() {
        _launchAlias.value = null
    }

    internal fun signalTrigger(alias: String) {
        _launchAlias.value = alias
    }

    /**
     * Returns null only when no alias was ever saved. Otherwise missing keys fall back to 07:00,
     * type "radio", a title equal to the alias, daily repeat and disabled, and the stored hour and
     * minute are clamped into range.
     */
    fun read(context: Context): Config? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val alias = prefs.getString(KEY_ALIAS, null) ?: return null

        return Config(
            stationAlias = alias,
            stationTitle = prefs.getString(KEY_TITLE, alias) ?: alias,
            stationType = prefs.getString(KEY_TYPE, "radio") ?: "radio",
            hour = prefs.getInt(KEY_HOUR, 7).coerceIn(0, 23),
            minute = prefs.getInt(KEY_MINUTE, 0).coerceIn(0, 59),
            repeatDaily = prefs.getBoolean(KEY_REPEAT, true),
            enabled = prefs.getBoolean(KEY_ENABLED, false)
        )
    }

    /**
     * Salva o alarme e agenda no AlarmManager.
     *
     * Em Android 12+ (API 31+) o uso de alarmes exatos exige a permissão
     * SCHEDULE_EXACT_ALARM. Isso vale inclusive para setAlarmClock().
     * Sem a permissão, abre a tela de pedido e retorna false.
     */
    fun schedule(
        context: Context,
        stationAlias: String,
        stationTitle: String,
        stationType: String,
        hour: Int,
        minute: Int,
        repeatDaily: Boolean
    ): Boolean {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Returns false before saving anything, so earlier settings and any armed alarm stay as
        // they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            try {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                    data = Uri.parse("package:${context.packageName}")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (_: Throwable) {
                // Nao crashar se a tela de permissao nao puder ser aberta.
            }
            return false
        }

        // Clamping turns, for example, hour 25 into 23 and minute -5 into 0 for both the stored
        // and the scheduled values.
        val config = Config(
            stationAlias = stationAlias,
            stationTitle = stationTitle,
            stationType = stationType,
            hour = hour.coerceIn(0, 23),
            minute = minute.coerceIn(0, 59),
            repeatDaily = repeatDaily,
            enabled = true
        )

        // apply() writes asynchronously, so scheduleInternal gets the config object directly
        // instead of rereading preferences.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_ALIAS, config.stationAlias)
            .putString(KEY_TITLE, config.stationTitle)
            .putString(KEY_TYPE, config.stationType)
            .putInt(KEY_HOUR, config.hour)
            .putInt(KEY_MINUTE, config.minute)
            .putBoolean(KEY_REPEAT, config.repeatDaily)
            .putBoolean(KEY_ENABLED, true)
            .apply()

        scheduleInternal(context, config, fromReceiver = false)
        return true
    }

    fun cancel(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Extras take no part in PendingIntent matching, so this placeholder alias still finds the
        // armed alarm by receiver and request code. The saved station settings are kept; only
        // enabled becomes false.
        alarmManager.cancel(
            alarmPendingIntent(
                context = context,
                stationAlias = "",
                stationType = "radio",
                repeatDaily = true
            )
        )
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_ENABLED, false)
            .apply()
    }

    /**
     * For a 07:00 target: at 06:59 the result is today at 07:00, and at 07:00 or later the target
     * is not after now, so it moves to tomorrow. forceTomorrow always adds a day.
     */
    fun nextTriggerMillis(hour: Int, minute: Int, forceTomorrow: Boolean = false): Long {
        val zoneId = ZoneId.systemDefault()
        val now = LocalDateTime.now(zoneId)
        val todayTarget = now.toLocalDate().atTime(hour.coerceIn(0, 23), minute.coerceIn(0, 59))
        val target = if (forceTomorrow || !todayTarget.isAfter(now)) {
            todayTarget.plusDays(1)
        } else {
            todayTarget
        }
        return target.atZone(zoneId).toInstant().toEpochMilli()
    }

    /**
     * repeatDaily comes from the fired intent's extra, not from the stored settings. A one-shot
     * alarm only clears enabled and arms nothing new.
     */
    internal fun rescheduleAfterTrigger(context: Context, repeatDaily: Boolean) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        if (!repeatDaily) {
            prefs.edit().putBoolean(KEY_ENABLED, false).apply()
            return
        }

        val config = read(context)?.takeIf { it.enabled } ?: return
        // forceTomorrow pushes the next alarm to the following day even if the broadcast arrives
        // before the set minute, so the alarm cannot fire twice on the same day.
        scheduleInternal(context, config, fromReceiver = true)
    }

    internal fun restoreEnabledAlarm(context: Context) {
        val config = read(context)?.takeIf { it.enabled } ?: return

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Unlike schedule, a missing exact-alarm permission is skipped silently here, with no
        // settings screen and no change to the saved state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) return

        scheduleInternal(context, config, fromReceiver = false)
    }

    private fun scheduleInternal(
        context: Context,
        config: Config,
        fromReceiver: Boolean
    ) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val triggerAt = nextTriggerMillis(
            hour = config.hour,
            minute = config.minute,
            forceTomorrow = fromReceiver
        )

        val pendingIntent = alarmPendingIntent(
            context = context,
            stationAlias = config.stationAlias,
            stationType = config.stationType,
            repeatDaily = config.repeatDaily
        )

        // The AlarmClockInfo intent opens TvActivity when the system shows the alarm's details;
        // the broadcast PendingIntent is what runs at triggerAt.
        alarmManager.setAlarmClock(
            AlarmManager.AlarmClockInfo(
                triggerAt,
                PendingIntent.getActivity(context, REQUEST_CODE, Intent(context, TvActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
            ),
            pendingIntent
        )
    }

    private fun alarmPendingIntent(
        context: Context,
        stationAlias: String,
        stationType: String,
        repeatDaily: Boolean
    ): PendingIntent {
        val intent = Intent(context, TvRadioClockReceiver::class.java).apply {
            putExtra("radio_clock_alias", stationAlias)
            putExtra("radio_clock_type", stationType)
            putExtra("radio_clock_repeat", repeatDaily)
        }

        // FLAG_UPDATE_CURRENT overwrites the extras on the existing PendingIntent, so the
        // broadcast carries the latest alias, type and repeat flag.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        return PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            intent,
            flags
        )
    }
}
