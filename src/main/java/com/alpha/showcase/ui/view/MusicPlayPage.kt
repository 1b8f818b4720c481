/*
 * Plays one URL on a caller-supplied ExoPlayer and shows it as a music player screen. The first
 * effect loads and prepares the media, and the second registers a listener that copies buffering,
 * ready, ended, playing and position changes into Compose state. While playing, a coroutine reads
 * the player position about once a second. That state feeds ControlPanel, whose seek and
 * play/pause callbacks call back into the player, and the layout is a column in portrait or a row
 * in landscape.
 */
package com.alpha.showcase.ui.view

import android.content.res.Configuration

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import coil3.compose.AsyncImage

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Draws a placeholder record centred in the canvas; radius comes from the width alone, so a
 * non-square canvas gives a circle sized to its width.
 */
@Composable
fun VinylRecord(modifier: Modifier = Modifier) {

    Canvas(modifier = modifier) {
        val centerX = size.width / 2
        val centerY = size.height / 2
        val radius = size.width / 2

        // 唱片底色（黑色）
        drawCircle(
            color = Color.Black,
            radius = radius,
            center = Offset(centerX, centerY)
        )

        // 封面图区域（中心圆）
        drawCircle(
            color = Color.DarkGray,
            radius = radius * 0.7f,
            center = Offset(centerX, centerY)
        )

        // 中心孔
        drawCircle(
            color = Color.Gray,
            radius = radius * 0.15f,
            center = Offset(centerX, centerY)
        )

        // 纹路
        val strokeWidth = 2.dp.toPx()
        // For i from 0 to 29, the groove radius shrinks by i/30 of 60% of the radius; with a 130px
        // radius the rings run from 130px down to about 54.6px (130 - 29/30 × 78), so they also
        // cross the dark-gray 70% disc.
        val grooveCount = 30

        for (i in 0 until grooveCount) {
            val grooveRadius = i.toFloat() / grooveCount * radius * 0.6f
            drawCircle(
                color = Color.White.copy(alpha = 0.1f),  // 白色，低透明度
                radius = radius - grooveRadius,          // 由外向内
                center = Offset(centerX, centerY),
                style = Stroke(width = strokeWidth)
            )
        }
    }
}

/**
 * The player is owned by the caller and is never released here; this composable only stops it and
 * adds or removes its own listener.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MusicPlayerScreen(
    modifier: Modifier = Modifier,
    exoPlayer: ExoPlayer,
    url: String,
    albumArt: String,
    songTitle: String,
    artist: String,
    onPlaybackStateChanged: (Int) -> Unit = {},
    onPositionChanged: (Long, Long) -> Unit = { _, _ -> }
) {
    // These values are written only from the player listener, the polling loop and the seek
    // callbacks, and are read by ControlPanel.
    var playing by remember { mutableStateOf(false) }
    var isLoadingState by remember { mutableStateOf(true) }
    var finished by remember { mutableStateOf(false) }
    // Both values are milliseconds; duration stays 0 until the player first reports STATE_READY.
    var currentPosition by remember { mutableLongStateOf(0L) }
    var duration by remember { mutableLongStateOf(0L) }
    var context = LocalContext.current

    // Keyed on context and url, so a new url replaces the media item, and repeat mode
    // REPEAT_MODE_ONE replays the same item; playWhenReady makes playback start by itself once
    // prepare() finishes buffering.
    DisposableEffect(context, url) {
        val mediaItem = MediaItem.Builder().setUri(url).build()
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.playWhenReady = true
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.prepare()

        onDispose {
            // Leaving the composition, or a change of context or url, stops the player so it can
            // be prepared again.
            exoPlayer.stop()
        }
    }


    // Keyed on the player instance, so passing a different ExoPlayer removes the listener from the
    // old one and adds a fresh one to the new one.
    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    // Buffering sets the loading flag, which pauses the position polling below
                    // until READY clears it.
                    Player.STATE_BUFFERING -> isLoadingState = true
                    // Duration is read here because the player knows it only once the media is
                    // ready.
                    Player.STATE_READY -> {
                        isLoadingState = false
                        finished = false
                        duration = exoPlayer.duration
                    }

                    // On the end of playback the shown position goes back to 0 ms before the
                    // caller is told.
                    Player.STATE_ENDED -> {
                        currentPosition = 0L
                        isLoadingState = false
                        finished = true
                    }
                }
                // Every state, including ones not handled above, is forwarded to the caller after
                // local state is updated.
                onPlaybackStateChanged(state)
            }

            // Seeks and other position jumps are pushed out at once instead of waiting for the
            // next once-a-second poll.
            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                currentPosition = newPosition.positionMs
                onPositionChanged(newPosition.positionMs, exoPlayer.duration)
            }

            // The playing flag follows the player, not the buttons, so it also changes when
            // playback starts from playWhenReady or stops on its own.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                playing = isPlaying
            }
        }

        exoPlayer.addListener(listener)
        onDispose { exoPlayer.removeListener(listener) }
    }

    // 每秒更新播放进度
    LaunchedEffect(playing) {
        // The effect restarts whenever playing changes, and the loop also stops once playing turns
        // false; each pass with loading finished copies the player position, reports it with the
        // stored duration, then waits 1000 ms.
        while (isActive && playing) {
            if (!isLoadingState) {
                currentPosition = exoPlayer.currentPosition
                onPositionChanged(currentPosition, duration)
                delay(1000L)
            }
        }
    }

    Surface {

        // Reading the configuration here recomposes the layout when the device rotates; player
        // state lives in the remembered values above and is kept.
        val configuration = LocalConfiguration.current
        // 判断横竖屏
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // 竖屏布局：上方黑胶 + 下方控制
            Column(
                modifier = modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Weights of 0.8 above and 1 below split the free height unevenly, so the art and
                // controls sit a little above the vertical centre.
                Spacer(modifier = Modifier.weight(0.8f))
                AlbumArt(
                    albumArt = albumArt,
                    modifier = Modifier.padding(16.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = songTitle,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = artist,
                    fontSize = 16.sp
                )

                // onSeek only moves the shown position while the slider is dragged; the player
                // seeks once, on release, and then playback resumes if it was paused.
                ControlPanel(
                    isPlaying = playing,
                    position = currentPosition,
                    duration = duration,
                    onSeek = { currentPosition = it },
                    onSeekFinished = {
                        exoPlayer.seekTo(currentPosition)
                        if (!playing) exoPlayer.play()
                    },
                    onPlay = { if (!playing) exoPlayer.play() },
                    onPause = { if (playing) exoPlayer.pause() }
                )

                Spacer(modifier = Modifier.weight(1f))
            }
        } else {

            // 横屏布局：左侧黑胶 + 右侧控制
            Row(
                modifier = modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Equal weights on both outer spacers share the free width evenly on either side
                // of the art and the text column.
                Spacer(modifier = Modifier.weight(1f))
                AlbumArt(
                    albumArt = albumArt,
                    modifier = Modifier.padding(32.dp)
                )
                // The text and controls are centred vertically by weighted spacers above and below
                // them.
                Column(
                    modifier = modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.weight(1f))

                    Text(
                        text = songTitle,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = artist,
                        fontSize = 16.sp
                    )

                    ControlPanel(
                        isPlaying = playing,
                        position = currentPosition,
                        duration = duration,
                        onSeek = { currentPosition = it },
                        onSeekFinished = {
                            exoPlayer.seekTo(currentPosition)
                            if (!playing) exoPlayer.play()
                        },
                        onPlay = { if (!playing) exoPlayer.play() },
                        onPause = { if (playing) exoPlayer.pause() }
                    )

                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Shows the image at albumArt in a 260dp rounded square, or the drawn record at the same size when
 * the string is empty.
 */
@Composable
fun AlbumArt(albumArt: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (albumArt.isNotEmpty()) {
            AsyncImage(
                model = albumArt,
                contentDescription = "Album Art",
                modifier = Modifier
                    .size(260.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onState = { state -> }
            )
        } else {
            VinylRecord(modifier = Modifier.size(260.dp))
        }
    }
}

/**
 * Stateless controls: the shown position, duration and playing flag come from the caller, and
 * every user action is passed back through the callbacks.
 */
@Composable
fun ControlPanel(
    isPlaying: Boolean,
    position: Long,
    duration: Long,
    onSeek: (Long) -> Unit,
    onSeekFinished: () -> Unit,
    onPlay: () -> Unit,
    onPause: () -> Unit
) {
    Column {
        Spacer(modifier = Modifier.height(32.dp))

        // 进度条与文字
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = formatTime(position)
            )

            // The slider works in 0..1, so position is divided by duration, for example 30000 /
            // 120000 gives 0.25; a zero duration gives 0 instead of a division by zero.
            val progressFloat =
                if (duration == 0L) 0f else position.toFloat() / duration.toFloat()
            // A drag maps the fraction back to milliseconds, for example 0.5 × 120000 gives 60000
            // ms passed to onSeek.
            Slider(
                value = progressFloat,
                onValueChange = { value ->
                    onSeek((value * duration).toLong())
                },
                onValueChangeFinished = {
                    onSeekFinished()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
            )

            Text(
                text = formatTime(duration)
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        // 控制按钮
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // One button switches between pause and play based on the playing flag passed in.
            IconButton(
                onClick = {
                    if (isPlaying) onPause() else onPlay()
                }
            ) {
                // Swapping the icon scales the new one in from the right edge and the old one out
                // toward the left; SizeTransform with clip false keeps the icons from being cut
                // off while they scale.
                AnimatedContent(
                    targetState = isPlaying,
                    transitionSpec = {
                        scaleIn(transformOrigin = TransformOrigin(1f, 0.5f)) togetherWith
                                scaleOut(transformOrigin = TransformOrigin(0f, 0.5f)) using
                                SizeTransform(clip = false)
                    },
                    label = ""
                ) { targetIsPlaying ->
                    Icon(
                        imageVector = if (targetIsPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = if (isPlaying) "Pause" else "play",
                        modifier = Modifier.size(48.dp)
                    )
                }
            }
        }
    }
}

/**
 * Converts milliseconds to minutes and seconds with no hours field, so 125000 gives 02:05 and
 * 3725000 gives 62:05.
 */
fun formatTime(millis: Long): String {
    // Integer division drops leftover milliseconds, so 1999 ms shows as 00:01.
    val totalSeconds = (millis / 1000).toInt()
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format("%02d:%02d", minutes, seconds)
}
