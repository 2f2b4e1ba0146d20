package br.com.mivitec.tv

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/** The launcher activity: restores alarms and pushes, asks for notifications and shows the app. */
class TvActivity : ComponentActivity() {
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) TvPushManager.syncAsync(this)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TvRadioClock.restoreEnabledAlarm(this)
        TvPushEvents.restore(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            TvPushManager.syncAsync(this)
        }
        setContent(content = ComposableSingletonsTvActivity.appContent)
    }

    override fun onStart() {
        super.onStart()
        TvAppVisibility.update(started = true)
    }

    override fun onStop() {
        TvAppVisibility.update(started = false)
        super.onStop()
    }
}
