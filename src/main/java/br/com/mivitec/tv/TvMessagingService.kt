/*
 * Handles Firebase Cloud Messaging callbacks. A new token goes to TvPushManager. Each incoming
 * message is reduced to a title, body and campaign id, then recorded in TvPushDiagnostics,
 * published through TvPushEvents and shown as a system notification, in that order. The
 * notification comes last and can be dropped without error, so the record and the in-app event
 * survive a blocked or failing notification.
 */
package br.com.mivitec.tv

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/** Receives push tokens and messages; each message is recorded, published to the app and notified. */
class TvMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        // Called whenever Firebase issues or rotates the registration token.
        TvPushManager.syncTokenAsync(this, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The notification part wins over the data keys; a message with neither gets the app name.
        val title = message.notification?.title ?: message.data["title"] ?: getString(R.string.app_name)
        val body = message.notification?.body ?: message.data["body"].orEmpty()
        // Missing data keys or message id become empty strings, so the calls below always get
        // non-null text.
        val campaignId = message.data["campaign_id"].orEmpty()
        val messageId = message.messageId.orEmpty()
        TvPushDiagnostics.recordServiceDelivery(this, messageId, title, body, campaignId)
        TvPushEvents.publish(this, title, body, campaignId)
        notify(title, body)
    }

    private fun notify(title: String, body: String) {
        val manager = NotificationManagerCompat.from(this)
        // Blocked notifications (or, from API 33, no POST_NOTIFICATIONS grant) post nothing.
        if (!manager.areNotificationsEnabled()) return
        // Notification channels exist only from API 26. Below that, the channel id given to the
        // builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
                    .apply { description = getString(R.string.push_channel_description) }
            )
        }
        // Each post uses the current time, cut to Int, as its id, so a new push stacks beside
        // earlier ones instead of replacing them.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .build()
        // A grant revoked since the check above throws SecurityException: the push is still recorded.
        runCatching { manager.notify(System.currentTimeMillis().toInt(), notification) }
    }

    private companion object {
        const val CHANNEL_ID = "tmce_push"
    }
}
