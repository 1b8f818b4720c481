/*
 * Shows a full-screen player on a black background, chosen by the cast item's media type; the
 * video and audio players share the ExoPlayer the caller passes in. Both players call onEnded with
 * the url they played when playback reaches STATE_ENDED. They forward position and duration to
 * onProgress only while the ExoPlayer is playing. Images go to a pager item whose completion is
 * only logged. A video, audio or image item with a null url leaves just the empty black box.
 */
package com.alpha.showcase.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.alpha.showcase.ui.play.PagerItem
import com.alpha.showcase.ui.view.ComposeVideoPlayer
import com.alpha.showcase.ui.view.MessageText
import com.alpha.showcase.ui.view.MusicPlayerScreen
import com.alpha.showcase.ui.view.VideoSource
import com.plutinosoft.platinum.MediaInfo
import com.plutinosoft.platinum.MediaType
import timber.log.Timber

/**
 * Renders the player composable for the given [MediaInfo].
 *
 * - [MediaType.TYPE_VIDEO]: [ComposeVideoPlayer]
 * - [MediaType.TYPE_AUDIO]: [MusicPlayerScreen]
 * - [MediaType.TYPE_IMAGE]: [PagerItem]
 * - anything else: an "Unsupported Type" message
 */
@Composable
fun CastContent(
    mediaInfo: MediaInfo,
    exoPlayer: ExoPlayer,
    onProgress: (posMs: Long, durMs: Long) -> Unit = { _, _ -> },
    onEnded: (String) -> Unit = {},
) {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black)) {
        // Only the three listed media types get a player; every other value falls to the message
        // branch.
        when (mediaInfo.mediaType) {
            MediaType.TYPE_VIDEO -> {
                // A null url skips the player entirely, so a video with no url shows a blank black
                // screen, not the unsupported message.
                mediaInfo.url?.let { url ->
                    ComposeVideoPlayer(
                        modifier = Modifier.fillMaxSize(),
                        exoplayer = exoPlayer,
                        mediaSource = VideoSource.Url(url),
                        showShufflePlayButton = false,
                        onPlaybackStateChanged = { state ->
                            if (state == Player.STATE_ENDED) onEnded(url)
                        },
                        onProgress = { posMs, durMs -> if (exoPlayer.isPlaying) onProgress(posMs, durMs) }
                    )
                }
            }

            MediaType.TYPE_AUDIO -> {
                // Album art, title and artist are optional in the MediaInfo; each missing one is
                // passed as an empty string.
                mediaInfo.url?.let { url ->
                    MusicPlayerScreen(
                        modifier = Modifier.fillMaxSize(),
                        exoPlayer = exoPlayer,
                        url = url,
                        albumArt = mediaInfo.albumArtURI ?: "",
                        songTitle = mediaInfo.title ?: "",
                        artist = mediaInfo.artist ?: "",
                        onPlaybackStateChanged = { state ->
                            if (state == Player.STATE_ENDED) onEnded(url)
                        },
                        onPositionChanged = { posMs, durMs -> if (exoPlayer.isPlaying) onProgress(posMs, durMs) }
                    )
                }
            }

            MediaType.TYPE_IMAGE -> {
                // This branch does not call onEnded, so a caller waiting on onEnded to move to the
                // next item gets no signal from images.
                mediaInfo.url?.let { url ->
                    PagerItem(
                        modifier = Modifier.fillMaxSize(),
                        data = url,
                        isVisible = true,
                        onComplete = {
                            Timber.tag("CastActivity").d("Image Completed")
                        },
                    )
                }
            }

            else -> {
                // Shown for any media type without a player.
                MessageText(text = "Unsupported Type")
            }
        }
    }
}
