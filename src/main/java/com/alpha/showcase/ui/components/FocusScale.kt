/*
 * Makes an element grow slightly when focused and more when pressed, with a springy animation, and
 * optionally shimmer in either state. Focus and press are read from one interaction source, the
 * caller's or a remembered one, so the caller must pass the same source its clickable or focusable
 * element uses for these states to show.
 */
package com.alpha.showcase.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import com.valentinilk.shimmer.shimmer

fun Modifier.focusScaleEffect(
    focusedScale: Float = 1.05f,
    pressedScale: Float = 1.1f,
    enabled: Boolean = false,
    interactionSource: MutableInteractionSource? = null
) = composed {
    val actualInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    val isFocused by actualInteractionSource.collectIsFocusedAsState()
    val isPressed by actualInteractionSource.collectIsPressedAsState()
    // Pressed wins over focused, so a pressed and focused element targets 1.1 by default; the low
    // damping ratio of 0.5 makes it overshoot before settling.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) pressedScale else if (isFocused) focusedScale else 1.0f,
        animationSpec = spring(
            dampingRatio = 0.5f,
            stiffness = 200f
        ), label = "focus scale effect"
    )
    this
        .scale(scale)
        .then(if (enabled && (isFocused || isPressed)) Modifier.shimmer() else Modifier)
}
