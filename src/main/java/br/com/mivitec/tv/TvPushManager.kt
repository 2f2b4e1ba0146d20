/*
 * Keeps the server's record of this TV installation in step with the notification switch, the
 * chosen channel and the language. setEnabled, setChannel and the Firebase token callbacks all
 * lead to register. register posts the installation ID, token, platform, language, channel and app
 * version to the pushregister task. Turning notifications off posts only the installation ID to
 * pushunregister. All network work runs on new threads inside runCatching, so failures are dropped
 * and callers get no result. The preferences file is shared with TvPushEvents.
 */
package br.com.mivitec.tv

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import org.json.JSONObject

/** Registers this TV installation for push notifications with the site's TMCE endpoint. */
internal object TvPushManager {
    private const val PREFS = "transcendental_tv"
    private const val INSTALLATION_ID = "push_installation_id"
    private const val PUSH_CHANNEL = "push_channel_alias"
    private const val PUSH_LANGUAGE = "push_language"
    private const val NOTIFICATIONS_ENABLED = "notifications_enabled"

    /**
     * Notifications count as enabled until the user turns them off.
     */
    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(NOTIFICATIONS_ENABLED, true)

    fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(NOTIFICATIONS_ENABLED, enabled).apply()
        // The flag is written first because apply updates the in-memory preferences at once, so
        // the isEnabled check inside syncAsync sees the new value.
        if (enabled) syncAsync(context) else unregisterAsync(context)
    }

    fun setChannel(context: Context, channelAlias: String?, language: String?) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(PUSH_CHANNEL, channelAlias.orEmpty())
            .putString(PUSH_LANGUAGE, language.tvSupportedLanguage())
            .apply()
        // The alias is passed through directly. If it is null, register falls back to the stored
        // value, which is the empty string written just above.
        if (isEnabled(context)) syncAsync(context, channelAlias)
    }

    fun syncAsync(context: Context, channelAlias: String? = null) {
        val appContext = context.applicationContext
        // A disabled installation is unregistered rather than silently skipped.
        if (!isEnabled(appContext)) {
            unregisterAsync(appContext)
            return
        }
        // On Android 13 and later, without POST_NOTIFICATIONS nothing is sent at all: no
        // registration and no unregistration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                appContext, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        // Turning auto-init on lets Firebase create a token before it is requested on the next
        // line.
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        // The success listener runs on the main thread, and the blocking HTTP call must not, so it
        // starts a new thread.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            Thread {
                runCatching { register(appContext, token, channelAlias) }
            }.start()
        }
    }

    /** Registers the given token with the server in the background. */
    fun syncTokenAsync(context: Context, token: String) {
        // Unlike syncAsync, a disabled installation just returns here and is not unregistered.
        if (!isEnabled(context)) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        val appContext = context.applicationContext
        Thread { runCatching { register(appContext, token, channelAlias = null) } }.start()
    }

    private fun register(context: Context, token: String, channelAlias: String?) {
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val installationId = installationId(context)
        // Only a null alias falls back to the stored channel. An empty alias is sent as empty.
        val storedChannel = channelAlias
            ?: preferences.getString(PUSH_CHANNEL, "").orEmpty()
        // The language is the stored, normalised value, or the system language if none is stored.
        // notifications_enabled is always sent as true because only enabled installations reach
        // this point.
        val payload = JSONObject()
            .put("installation_id", installationId)
            .put("fcm_token", token)
            .put("platform", "android-tv")
            .put("language", preferences.getString(PUSH_LANGUAGE, null)?.tvSupportedLanguage() ?: tvSystemLanguage())
            .put("channel", storedChannel)
            .put("app_version", BuildConfig.VERSION_NAME)
            .put("notifications_enabled", true)
        post("api.pushregister", payload)
    }

    private fun unregisterAsync(context: Context) {
        val appContext = context.applicationContext
        Thread {
            runCatching {
                post("api.pushunregister", JSONObject().put("installation_id", installationId(appContext)))
            }
        }.start()
    }

    private fun post(task: String, payload: JSONObject) {
        // The task name and the JSON format both go in the query string appended to the configured
        // base URL.
        val url = URL(BuildConfig.TMCE_BASE_URL + "?option=com_transcendentalmedia&task=$task&format=json")
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = 10_000
            readTimeout = 15_000
            doOutput = true
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
        }
        try {
            connection.outputStream.use { it.write(payload.toString().toByteArray(Charsets.UTF_8)) }
            // Any non-2xx status throws through error, and the caller's runCatching swallows it.
            if (connection.responseCode !in 200..299) {
                error("TMCE push HTTP ${connection.responseCode}")
            }
        } finally {
            // The connection is released even when writing or reading the status throws.
            connection.disconnect()
        }
    }

    /**
     * The first call creates a random UUID and stores it. Later calls reuse it, so register and
     * unregister refer to the same installation.
     */
    private fun installationId(context: Context): String {
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return preferences.getString(INSTALLATION_ID, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(INSTALLATION_ID, it).apply()
        }
    }
}
