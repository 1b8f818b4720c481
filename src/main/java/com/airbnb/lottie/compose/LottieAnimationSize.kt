/*
 * Adds a LottieAnimationSizeElement with the given width and height to this modifier chain.
 */
package com.airbnb.lottie.compose

import androidx.compose.ui.Modifier

public fun Modifier.lottieAnimationSize(width: Int, height: Int): Modifier = this.then(
        LottieAnimationSizeElement(
            width = width,
            height = height,
        ),
    )
