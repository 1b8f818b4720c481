/*
 * Floating control that shows a play/pause icon button and, when allowed, a scrolling song name
 * inside a translucent rounded pill. An infinite transition spins the button through a full turn
 * every 5 seconds, but the angle is applied only while isPlaying is true. Clicks go straight to
 * onClick, and the composable keeps no playback state of its own, so the caller must update
 * isPlaying for the icon, label and spin to change.
 */
package com.alpha.showcase.ui.view

import android.content.res.Configuration
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun MusicPlayingFAB(
    modifier: Modifier = Modifier,
    songName: String = "a",
    isPlaying: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The transition starts with the composable and keeps running even while not playing; only the
    // rotate modifier below decides whether its value is used.
    val infiniteTransition = rememberInfiniteTransition()
    // Linear easing with Restart gives a steady spin: at 2,500 ms the angle is 180, and at 5,000
    // ms it jumps from 360 back to 0, which looks continuous.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(5_000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    Box(
        modifier = modifier.padding(24.dp)
    ) {
        // The pill background is drawn before the 8 dp padding, so it surrounds the button and
        // label with an 8 dp margin, while the outer Box adds 24 dp around the whole pill.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .background(
                    color = Color.Black.copy(alpha = 0.4f),
                    shape = RoundedCornerShape(32.dp)
                )
                .padding(8.dp)
        ) {
            IconButton(
                onClick = onClick,
                modifier = Modifier
                    .focusable()
                    .background(
                        color = Color.Black.copy(alpha = 0.2f),
                        shape = CircleShape
                    )
                    .rotate(if (isPlaying) rotation else 0f)
            ) {
                Icon(
                    imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                    contentDescription = if (isPlaying) "Pause" else "Play",
                    tint = Color.Red.copy(alpha = 0.6f)
                )
            }
            // The song name is only shown in landscape orientation
            if (songName.isNotEmpty() &&
                LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
            ) {
                // Reading LocalConfiguration makes this recompose on rotation. Width is held
                // between 36 and 100 dp, maxLines keeps the name on one line, and basicMarquee
                // with Int.MAX_VALUE iterations scrolls a longer name with no practical end.
                Text(
                    text = songName,
                    color = Color.Red.copy(alpha = 0.6f),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.CenterVertically)
                        .widthIn(min = 36.dp, max = 100.dp)
                        .basicMarquee(iterations = Int.MAX_VALUE)
                )
            }
        }
    }
}
