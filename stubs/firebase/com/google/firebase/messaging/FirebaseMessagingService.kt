// Stand-in for Firebase Cloud Messaging (firebase-messaging gets no token here: it needs Google
// Play services and Google's servers): a started service that hands each MESSAGING_EVENT intent
// to onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    /** Never called by this stand-in, whose token does not change. */
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null

    /** An intent with action `com.google.firebase.MESSAGING_EVENT` is delivered as a [RemoteMessage] of its extras. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_MESSAGING_EVENT) {
            // This runs on the service's main thread, inside onStartCommand, while the library
            // calls onMessageReceived on a background thread.
            onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    private companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
    }
}
