/*
 * Releases an ExoPlayer when the Compose effect that owns it is disposed. Before tearing it down,
 * it logs the player's state, whether it is playing, and the source.
 */
package com.alpha.showcase.ui.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import timber.log.Timber

class PlayerDisposable(private val player: ExoPlayer, private val source: String) : DisposableEffectResult {

    override fun dispose() {
        Timber.tag("VideoView")
            .d("Disposing player: state=%d, isPlaying=%b, source=%s", player.playbackState, player.isPlaying, source)
        // Teardown runs in a fixed order: stop, turn off playWhenReady, clear the playlist, then
        // release. Any exception along the way is logged at debug level and not rethrown, so
        // dispose itself does not throw.
        try {
            // Stop playback first
            player.stop()
            player.playWhenReady = false
            // Clear all media items
            player.clearMediaItems()
            // Then release resources
            player.release()
            Timber.tag("VideoView").d("Player released successfully")
        } catch (e: Exception) {
            Timber.tag("VideoView").d(e, "Error during player disposal")
        }
    }
}
