/*
 * Builds a progressive media source whose bytes come from network file streams opened at requested
 * offsets, then sets it on the player and prepares it. Setup exceptions are logged and reported
 * instead of thrown.
 */
package com.alpha.showcase.ui.view

import android.net.Uri

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.alpha.networkfile.model.NetworkFile

import timber.log.Timber

internal fun setupNetworkFileSource(
    data: NetworkFile,
    player: ExoPlayer,
    onError: ((Any) -> Unit)?,
    videoSource: String,
) {
    try {
        // Each call opens a fresh stream at the given byte position.
        val networkFileDataSourceFactory = NetworkFileDataSourceFactory(
            streamProvider = { position -> readNetworkFileAt(data, position) },
            size = data.size,
        )
        // The custom scheme only names the item; the bytes come from the factory, not the URI.
        val mediaItem = MediaItem.fromUri(Uri.parse("networkfile://${data.path}"))
        val mediaSource =
            ProgressiveMediaSource.Factory(networkFileDataSourceFactory).createMediaSource(mediaItem)
        player.setMediaSource(mediaSource)
        player.prepare()
    } catch (exception: Exception) {
        Timber.tag("VideoView")
            .d(exception, "Failed to setup NetworkFile video source: ${data.name}")
        onError?.invoke(createLoadError(videoSource, exception))
    }
}
