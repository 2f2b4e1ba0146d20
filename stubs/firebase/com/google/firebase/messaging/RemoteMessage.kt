// Stand-in for Firebase Cloud Messaging (firebase-messaging gets no token here: it needs Google
// Play services and Google's servers): a message read from the extras of a MESSAGING_EVENT intent.
package com.google.firebase.messaging

import android.os.Bundle

/**
 * Keys read from [bundle] (FCM's wire keys): `google.message_id` → [messageId];
 * `gcm.notification.title` / `gcm.notification.body` → [notification] (null when both are absent).
 * Every other String extra, except those starting with `google.` or `gcm.` and `from` /
 * `collapse_key`, is in [data] — so plain `title`, `body`, `campaign_id` are data.
 */
class RemoteMessage(bundle: Bundle) {
    val messageId: String? = bundle.getString("google.message_id")

    val data: Map<String, String> = bundle.keySet()
        .filterNot { it.startsWith("google.") || it.startsWith("gcm.") || it == "from" || it == "collapse_key" }
        .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
        .toMap()

    val notification: Notification? = Notification(
        bundle.getString("gcm.notification.title"),
        bundle.getString("gcm.notification.body"),
    ).takeIf { it.title != null || it.body != null }

    /**
     * Only title and body are here; the library's Notification also carries icon, image URL,
     * channel id and more.
     */
    class Notification internal constructor(val title: String?, val body: String?)
}
