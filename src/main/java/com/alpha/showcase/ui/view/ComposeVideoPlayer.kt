package com.alpha.showcase.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Where a video comes from.
sealed interface VideoSource {
    data class Url(val url: String) : VideoSource
}

/**
 * Plays [mediaSource] on the caller's [exoplayer], so the caller keeps control of it (play, pause,
 * seek); every playback state is forwarded, and the position is reported once a second while playing.
 * The shuffle button belongs to slideshow playback and is not drawn here.
 */
@Composable
fun ComposeVideoPlayer(
    modifier: Modifier = Modifier,
    exoplayer: ExoPlayer,
    mediaSource: VideoSource,
    showShufflePlayButton: Boolean = false,
    onPlaybackStateChanged: (Int) -> Unit = {},
    onProgress: (posMs: Long, durMs: Long) -> Unit = { _, _ -> },
) {
    var playing by remember { mutableStateOf(exoplayer.isPlaying) }
    val onState by rememberUpdatedState(onPlaybackStateChanged)
    val onPosition by rememberUpdatedState(onProgress)

    DisposableEffect(exoplayer, mediaSource) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) = onState(playbackState)

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                playing = isPlaying
            }

            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                onPosition(newPosition.positionMs, exoplayer.duration)
            }
        }
        exoplayer.addListener(listener)
        when (mediaSource) {
            is VideoSource.Url -> exoplayer.setMediaItem(MediaItem.fromUri(mediaSource.url))
        }
        exoplayer.playWhenReady = true
        exoplayer.prepare()
        onDispose {
            exoplayer.removeListener(listener)
        }
    }

    LaunchedEffect(exoplayer, playing) {
        while (isActive && playing) {
            onPosition(exoplayer.currentPosition, exoplayer.duration)
            delay(1000L)
        }
    }

    // The picture surface: the player draws the video frames here.
    Box(modifier = modifier.background(Color.Black)) {
        AndroidView(
            factory = { context -> PlayerView(context).apply { setUseController(false) } },
            modifier = Modifier.fillMaxSize(),
            update = { view -> view.setPlayer(exoplayer) },
        )
    }
}
