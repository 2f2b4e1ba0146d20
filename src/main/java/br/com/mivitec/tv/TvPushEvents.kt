/*
 * Exposes the newest push as a StateFlow: publish sets it, dismiss clears it, and restore refills
 * it from preferences after the process restarts. Whether a message comes back depends on
 * comparing its stored receive time with the last dismissal time. A dismissed message therefore
 * stays hidden until a newer one is published. The preferences file is shared with TvPushManager.
 */
package br.com.mivitec.tv

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-process holder of the latest push message. The last message is also persisted so it
 * can be restored until it has been dismissed.
 */
internal object TvPushEvents {
    private const val PREFS = "transcendental_tv"
    private const val LAST_TITLE = "push_last_title"
    private const val LAST_BODY = "push_last_body"
    private const val LAST_CAMPAIGN = "push_last_campaign"
    private const val LAST_RECEIVED = "push_last_received"
    /**
     * Holds the time of the last dismissal and is compared against the receive time in restore.
     */
    private const val LAST_SEEN = "push_last_seen"

    private val _message = MutableStateFlow<TvPushMessage?>(null)
    val message: StateFlow<TvPushMessage?> = _message.asStateFlow()

    fun publish(context: Context, title: String, body: String, campaignId: String) {
        val message = TvPushMessage(title, body, campaignId, System.currentTimeMillis())
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(LAST_TITLE, title)
            .putString(LAST_BODY, body)
            .putString(LAST_CAMPAIGN, campaignId)
            .putLong(LAST_RECEIVED, message.receivedAt)
            .apply()
        _message.value = message
    }

    fun restore(context: Context) {
        // restore never overwrites a message already in memory, such as one just published.
        if (_message.value != null) return
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val receivedAt = preferences.getLong(LAST_RECEIVED, 0L)
        // A message received at 1000 and dismissed at 1500 counts as seen and is not restored. A
        // zero time means nothing was ever stored.
        if (receivedAt <= preferences.getLong(LAST_SEEN, 0L) || receivedAt == 0L) return
        val title = preferences.getString(LAST_TITLE, null).orEmpty()
        val body = preferences.getString(LAST_BODY, null).orEmpty()
        // A blank title alone is replaced with the app name, but a message with both fields blank
        // is not shown.
        if (title.isBlank() && body.isBlank()) return
        _message.value = TvPushMessage(
            title = title.ifBlank { context.getString(R.string.app_name) },
            body = body,
            campaignId = preferences.getString(LAST_CAMPAIGN, null).orEmpty(),
            receivedAt = receivedAt
        )
    }

    fun dismiss(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong(LAST_SEEN, System.currentTimeMillis())
            .apply()
        // Clearing the flow after writing the dismissal time keeps a later restore from bringing
        // the same message back.
        _message.value = null
    }
}
