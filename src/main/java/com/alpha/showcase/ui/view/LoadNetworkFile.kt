/*
 * Opens a network file's stream once as a probe and, only if that works, builds the player's media
 * source on the main thread. Any failure other than cancellation is logged and sent to onError,
 * also on the main thread.
 */
package com.alpha.showcase.ui.view

import androidx.media3.exoplayer.ExoPlayer

import com.alpha.networkfile.model.NetworkFile
import com.alpha.showcase.utils.NetworkFileReader

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun loadNetworkFile(
    data: NetworkFile,
    exoPlayer: ExoPlayer,
    onError: ((Any) -> Unit)?,
    videoSource: String,
): Result<Unit> {
    // The block ignores the stream, so success only means the file could be opened.
    val initialResult = NetworkFileReader.getInstance().useStream(data) { stream ->
        ignoreStream(stream)
    }
    if (initialResult.isSuccess) {
        withContext(Dispatchers.Main) {
            setupNetworkFileSource(data, exoPlayer, onError, videoSource)
        }
    }
    // onFailure hands back initialResult unchanged, so the caller sees the same success or
    // failure.
    return initialResult.onFailure { exception ->
        if (exception is CancellationException) {
            // Cancellation is only logged, not reported as an error.
            Timber.tag("VideoView").d("NetworkFile read cancelled (page switched): ${data.name}")
        } else {
            Timber.tag("VideoView").d(exception, "Failed to read NetworkFile: ${data.name}")
            withContext(Dispatchers.Main) {
                reportLoadError(onError, videoSource, exception)
            }
        }
    }
}
