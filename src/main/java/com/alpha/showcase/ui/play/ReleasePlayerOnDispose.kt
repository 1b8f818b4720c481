/*
 * A DisposableEffect result that releases the ExoPlayer held in playerState on disposal and skips
 * a null player.
 */
package com.alpha.showcase.ui.play

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class ReleasePlayerOnDispose(
    private val playerState: MutableState<ExoPlayer?>
) : DisposableEffectResult {

    override fun dispose() {
        playerState.value?.release()
    }
}
