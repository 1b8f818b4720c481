/*
 * Lists the four flap sides, each carrying the clip shape that PageFlap's graphics layer uses.
 */
package com.alpha.showcase.ui.play.flip

import androidx.compose.ui.graphics.Shape

sealed class FlapDirection(val shape: Shape) {
    data object Top : FlapDirection(topHalf())
    data object Left : FlapDirection(leftHalf())
    data object Bottom : FlapDirection(bottomHalf())
    data object Right : FlapDirection(rightHalf())
}
