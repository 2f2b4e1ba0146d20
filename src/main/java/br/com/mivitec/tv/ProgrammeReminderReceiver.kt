package br.com.mivitec.tv

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat

/** Turns a reminder set by TvProgrammeReminder into a notification. */
class ProgrammeReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val title = intent.getStringExtra("title") ?: return
        val minutes = intent.getIntExtra("minutes", 0)
        val station = intent.getStringExtra("station").orEmpty()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.programme_reminder_channel), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(context.getString(R.string.programme_reminder_text, title, minutes, station))
            .setAutoCancel(true)
            .build()
        manager.notify((title + station + minutes).hashCode(), notification)
    }

    private companion object {
        const val CHANNEL = "programme_reminders"
    }
}
