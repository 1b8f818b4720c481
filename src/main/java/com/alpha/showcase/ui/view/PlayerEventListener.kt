/*
 * Turns ExoPlayer events for a PlayerView into Compose state flags and optional callbacks.
 * Playback state changes update the caller-owned loading and finished MutableState values, then
 * call onEnded or onReady. When playback becomes ready, it also logs a summary of the current
 * video format. A player error becomes a VideoErrorInfo holding the error code, message, source
 * and a short format string, which is logged and then passed to onError. Each callback is nullable
 * and skipped when absent.
 */
package com.alpha.showcase.ui.view

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import timber.log.Timber

class PlayerEventListener(
    private val view: PlayerView,
    private val source: String,
    private val onError: ((VideoErrorInfo) -> Unit)?,
    private val onEnded: (() -> Unit)?,
    private val onReady: (() -> Unit)?,
    private val finishedState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // ENDED sets finished to true. BUFFERING and READY both clear finished, and they set
        // loading to true and false respectively. IDLE leaves both flags as they are.
        if (playbackState == Player.STATE_ENDED) {
            setFinishedState(finishedState, true)
            onEnded?.invoke()
        }
        if (playbackState == Player.STATE_BUFFERING) {
            setLoadingState(loadingState, true)
            setFinishedState(finishedState, false)
        }
        if (playbackState == Player.STATE_READY) {
            setLoadingState(loadingState, false)
            setFinishedState(finishedState, false)

            // Log the selected video format once playback is ready
            try {
                // view.player may be null, or have no video track group, and either case leads to
                // the "not available" warning below.
                val videoRenderer =
                    view.player
                        ?.currentTracks
                        ?.groups
                        ?.firstOrNull {
                            it.type ==
                                androidx.media3.common.C.TRACK_TYPE_VIDEO
                        }
                // Only the first format in the video group is read, and any other formats in that
                // group are ignored.
                val format = videoRenderer?.getTrackFormat(0)

                if (format != null) {
                    val codecInfo =
                        buildString {
                            append("Video decoder selected: ")
                            if (format.sampleMimeType != null) append("codec=${format.sampleMimeType}, ")
                            if (format.width > 0 && format.height > 0) {
                                append("${format.width}x${format.height}, ")
                            }
                            if (format.frameRate > 0) append("${format.frameRate.toInt()}fps, ")
                            // Bitrate is in bits per second and is shown whole in kbps, so 2500000
                            // becomes "2500kbps". Each part is added only when it is known.
                            if (format.bitrate > 0) append("${format.bitrate / 1000}kbps, ")
                            format.colorInfo?.let { colorInfo ->
                                append("colorSpace=${colorInfo.colorSpace}, ")
                            }
                            if (format.codecs != null) append("codecs=${format.codecs}, ")
                            // Remove trailing comma
                            if (endsWith(", ")) {
                                setLength(length - 2)
                            }
                        }
                    Timber.tag("VideoView").i("$codecInfo | source=$source")
                } else {
                    Timber.tag("VideoView")
                        .w("Video format info not available | source=$source")
                }
            } catch (e: Exception) {
                Timber.tag("VideoView").d(e, "Failed to log decoder info | source=$source")
            }

            // This runs after the try/catch, so onReady is still called if reading or logging the
            // format throws.
            onReady?.invoke()
        }
    }

    override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
        super.onPlayerError(error)
        val videoInfo =
            view.player
                ?.currentTracks
                ?.groups
                ?.firstOrNull { it.type == androidx.media3.common.C.TRACK_TYPE_VIDEO }
                ?.getTrackFormat(0)
        val videoFormat =
            videoInfo?.let { format ->
                buildString {
                    // Width and height are always written here, while fps, codecs and kbps appear
                    // only when known, e.g. "1920x1080 30fps (avc1.64001F) 4000kbps".
                    append("${format.width}x${format.height}")
                    if (format.frameRate > 0) append(" ${format.frameRate.toInt()}fps")
                    if (format.codecs != null) append(" (${format.codecs})")
                    if (format.bitrate > 0) append(" ${format.bitrate / 1000}kbps")
                }
            }

        // videoFormat stays null when there is no player or no video track. A null exception
        // message is replaced by "Unknown error".
        val errorInfo = VideoErrorInfo(
            errorCode = error.errorCode,
            errorMessage = error.message ?: "Unknown error",
            videoSource = source,
            videoFormat = videoFormat,
        )
        Timber.tag("VideoView").d(error, "Video playback error - ${errorInfo.getUserFriendlyMessage()}")
        // The error is logged before the callback runs, so the log entry exists even if onError
        // throws.
        onError?.invoke(errorInfo)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        events.contains(Player.EVENT_PLAYER_ERROR)
    }

}
