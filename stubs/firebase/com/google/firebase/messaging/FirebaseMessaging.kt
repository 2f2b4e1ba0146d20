// Stand-in for Firebase Cloud Messaging (firebase-messaging gets no token here: it needs Google
// Play services and Google's servers). The token is a UUID made once and kept on the device.
package com.google.firebase.messaging

import android.app.Application
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    /** Kept in memory only; nothing here depends on it. */
    @Volatile
    var isAutoInitEnabled: Boolean = true

    /** This device's token, already complete: made on first use and kept in SharedPreferences. */
    val token: Task<String>
        get() = Tasks.forResult(storedToken(currentApplication()))

    private fun storedToken(context: Context): String = synchronized(this) {
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        preferences.getString(TOKEN, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(TOKEN, it).apply()
        }
    }

    /**
     * The application is looked up on every use, not kept: Robolectric starts a new one for every
     * test, and (4.18 docs) creates manifest content providers only in its simulator, not in
     * tests, so a context-capturing ContentProvider would not run there.
     */
    private fun currentApplication(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
            ?: error("FirebaseMessaging used before the application was created")

    companion object {
        private const val PREFS = "firebase_messaging"
        private const val TOKEN = "token"
        private val instance = FirebaseMessaging()

        // Unlike the library, whose getInstance throws IllegalStateException while the default
        // FirebaseApp is not initialized, this stub always returns its single instance.
        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
