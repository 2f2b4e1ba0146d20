/*
 * Mirrors player events into three Compose states that the UI reads. A player error sets the error
 * flag and clears the active and open flags. Reaching the ready state clears only the error flag.
 */
package br.com.mivitec.tv

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

internal class PlaybackListener(
    private val playbackError: MutableState<Boolean>,
    private val playbackActive: MutableState<Boolean>,
    private val videoOpen: MutableState<Boolean>,
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        playbackError.value = true
        playbackActive.value = false
        videoOpen.value = false
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only STATE_READY resets the error. Buffering, idle or ended states leave the flag as it
        // is.
        if (playbackState == Player.STATE_READY) playbackError.value = false
    }
}
