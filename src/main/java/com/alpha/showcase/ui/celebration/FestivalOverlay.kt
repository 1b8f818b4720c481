/*
 * Shows celebration Lottie animations over the screen, driven by the shared CelebrationManager
 * state. FestivalOverlay polls the manager on a timer, fades the current celebration in and out,
 * and clears or resets the manager on pause and stop. FestivalLottie plays one celebration, places
 * it by its position and reports completion, which clears the state and starts the fade-out.
 */
package com.alpha.showcase.ui.celebration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alpha.showcase.base.OnLifecycleEvent
import com.alpha.showcase.ui.play.FadeAnimatedVisibility
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun FestivalOverlay(
    modifier: Modifier = Modifier
) {
    // A null value means nothing is showing, and the manager's state flow is the one source of
    // what to draw.
    val activeAnim by CelebrationManager.INSTANCE.state.collectAsState()
    // Keeps the last shown celebration so it can still be drawn while fading out
    val latestActiveAnim = remember { mutableStateOf<ActiveCelebration?>(null) }
    activeAnim?.let { latestActiveAnim.value = it }
    // When activeAnim turns null, the fading content still draws the previous celebration instead
    // of going blank at once.
    val visibleAnim = activeAnim ?: latestActiveAnim.value

    // After an initial pause, periodically try to show a celebration
    LaunchedEffect(Unit) {
        delay(10_000L)
        while (isActive) {
            // After a shown celebration, the loop waits the manager's nextDelayMillis; after a
            // refused attempt, it retries every 10 seconds.
            if (CelebrationManager.INSTANCE.tryShow()) {
                delay(CelebrationManager.INSTANCE.nextDelayMillis)
            } else {
                delay(10_000L)
            }
        }
    }

    // Pause clears only the celebration on screen, while stop calls reset on the manager.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                CelebrationManager.INSTANCE.clear()
            }
            Lifecycle.Event.ON_STOP -> {
                CelebrationManager.INSTANCE.reset()
            }
            else -> {}
        }
    }

    // Visibility follows activeAnim rather than visibleAnim, so clearing the manager starts the
    // fade-out.
    FadeAnimatedVisibility(activeAnim != null) {
        visibleAnim?.let { active ->
            FestivalLottie(
                modifier = modifier,
                active = active,
                onFinished = {
                    CelebrationManager.INSTANCE.clear()
                }
            )
        }
    }
}

@Composable
private fun FestivalLottie(
    modifier: Modifier = Modifier,
    active: ActiveCelebration,
    onFinished: () -> Unit
) {
    // The composition loads asynchronously and stays null until it is ready.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(active.animation.resId)
    )

    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = active.animation.iterations
    )

    LaunchedEffect(progress) {
        // The null check keeps an unloaded composition from counting as finished; progress reaches
        // 1 only when playback ends.
        if (progress >= 1f && composition != null) {
            onFinished()
        }
    }

    val boxAlignment = when (active.position) {
        AnimationPosition.TOP_START -> Alignment.TopStart
        AnimationPosition.TOP_CENTER -> Alignment.TopCenter
        AnimationPosition.TOP_END -> Alignment.TopEnd
        AnimationPosition.CENTER_START -> Alignment.CenterStart
        AnimationPosition.CENTER -> Alignment.Center
        AnimationPosition.CENTER_END -> Alignment.CenterEnd
        AnimationPosition.BOTTOM_START -> Alignment.BottomStart
        AnimationPosition.BOTTOM_CENTER -> Alignment.BottomCenter
        AnimationPosition.BOTTOM_END -> Alignment.BottomEnd
        // FULL_SCREEN is centered, and its size comes from baseModifier below.
        AnimationPosition.FULL_SCREEN -> Alignment.Center
    }

    val sizeFraction = active.animation.sizeFraction
    // sizeFraction takes priority over position, so 0.5 fills half the box's width and height even
    // for FULL_SCREEN.
    val baseModifier = if (sizeFraction != null) {
        Modifier.fillMaxSize(sizeFraction)
    } else if (active.position == AnimationPosition.FULL_SCREEN) {
        Modifier.fillMaxSize()
    } else {
        Modifier.wrapContentSize()
    }

    // The box fills the whole area so that boxAlignment places the animation relative to the full
    // screen.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = boxAlignment
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = baseModifier,
            alignment = boxAlignment
        )
    }
}
