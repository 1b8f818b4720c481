/*
 * Animates the given Animatable toward 1 over 3000 ms and restarts the animation forever, so the
 * call suspends until its coroutine is cancelled.
 */
package com.alpha.showcase.ui.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

suspend fun animateProgress(progress: Animatable<Float, AnimationVector1D>) {
    val spec = infiniteRepeatable(
        animation = tween<Float>(durationMillis = 3000)
    )
    progress.animateTo(1f, animationSpec = spec)
}
