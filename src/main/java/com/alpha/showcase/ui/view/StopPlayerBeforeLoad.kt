/*
 * Stops and clears the player before a new source is set; errors are only logged, so loading goes
 * on.
 */
package com.alpha.showcase.ui.view

import androidx.media3.exoplayer.ExoPlayer

import timber.log.Timber

internal suspend fun stopPlayerBeforeLoad(player: ExoPlayer) {
    try {
        player.stop()
        player.clearMediaItems()
    } catch (e: Exception) {
        Timber.tag("VideoView").e(e, "Error stopping player before loading new video")
    }
}
