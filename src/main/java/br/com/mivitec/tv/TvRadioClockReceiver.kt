/*
 * Handles the alarm broadcast. Without an alias extra it re-arms nothing. Otherwise it publishes
 * the alias only while the app is visible, then always calls rescheduleAfterTrigger, which treats
 * a missing repeat flag as one-shot.
 */
package br.com.mivitec.tv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class TvRadioClockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val stationAlias = intent.getStringExtra("radio_clock_alias") ?: return
        val repeatDaily = intent.getBooleanExtra("radio_clock_repeat", false)

        // So dispara o trigger de navegacao se o app estiver visivel.
        if (TvAppVisibility.isVisible()) {
            TvRadioClock.signalTrigger(stationAlias)
        }
        TvRadioClock.rescheduleAfterTrigger(context, repeatDaily)
    }
}
