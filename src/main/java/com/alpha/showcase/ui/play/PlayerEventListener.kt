/*
 * Mirrors the player's playback state into a shared flag: READY sets it true, ENDED sets it false,
 * and other states leave it unchanged.
 */
package com.alpha.showcase.ui.play

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class PlayerEventListener(
    private val playingState: MutableState<Boolean>
) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> playingState.value = true
            Player.STATE_ENDED -> playingState.value = false
            else -> Unit
        }
    }
}
