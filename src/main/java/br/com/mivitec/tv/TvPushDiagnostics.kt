/*
 * Keeps the last push that reached the messaging service in its own private preferences file,
 * along with a running count of deliveries. recordServiceDelivery overwrites the previous message
 * fields on every call. read rebuilds them as a Snapshot, and summary turns that into a one-line
 * Portuguese status string.
 */
package br.com.mivitec.tv

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object TvPushDiagnostics {
    private const val PREFS = "transcendental_tv_push_diagnostics"
    private const val KEY_RECEIVED_AT = "received_at"
    private const val KEY_MESSAGE_ID = "message_id"
    private const val KEY_TITLE = "title"
    private const val KEY_BODY = "body"
    private const val KEY_CAMPAIGN = "campaign_id"
    private const val KEY_COUNT = "count"

    fun recordServiceDelivery(
        context: Context,
        messageId: String,
        title: String,
        body: String,
        campaignId: String
    ) {
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // The count is read before the edit and written in the same batch, so it grows by one on
        // each call, for example from 3 to 4.
        preferences.edit()
            .putLong(KEY_RECEIVED_AT, System.currentTimeMillis())
            .putString(KEY_MESSAGE_ID, messageId)
            .putString(KEY_TITLE, title)
            .putString(KEY_BODY, body)
            .putString(KEY_CAMPAIGN, campaignId)
            .putInt(KEY_COUNT, preferences.getInt(KEY_COUNT, 0) + 1)
            .apply()
    }

    fun read(context: Context): Snapshot? {
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val receivedAt = preferences.getLong(KEY_RECEIVED_AT, 0L)
        // The receive time defaults to 0 when nothing has been recorded yet, so a non-positive
        // value means no delivery and read returns null.
        if (receivedAt <= 0L) return null
        return Snapshot(
            receivedAt = receivedAt,
            messageId = preferences.getString(KEY_MESSAGE_ID, "").orEmpty(),
            title = preferences.getString(KEY_TITLE, "").orEmpty(),
            body = preferences.getString(KEY_BODY, "").orEmpty(),
            campaignId = preferences.getString(KEY_CAMPAIGN, "").orEmpty(),
            count = preferences.getInt(KEY_COUNT, 0)
        )
    }

    fun summary(context: Context): String {
        // With no snapshot, the status text says no push has reached the service since this build
        // was installed.
        val snapshot = read(context) ?: return "Nenhum Push chegou ao FirebaseMessagingService desde a instalação desta build."
        // The pattern shows day, month and time but no year, using the device's default locale.
        val date = SimpleDateFormat("dd/MM HH:mm:ss", Locale.getDefault()).format(Date(snapshot.receivedAt))
        // Blank title and campaign fields are replaced with readable placeholders so the summary
        // never has empty slots.
        val title = snapshot.title.ifBlank { "(sem título)" }
        val campaign = snapshot.campaignId.ifBlank { "(sem ID)" }
        return "Último Push recebido pelo serviço: $date | Campanha: $campaign | $title | Total recebido: ${snapshot.count}"
    }

    /**
     * Plain value holder filled by read. Missing strings arrive as empty text rather than null.
     */
    data class Snapshot(
        val receivedAt: Long,
        val messageId: String,
        val title: String,
        val body: String,
        val campaignId: String,
        val count: Int
    )
}
