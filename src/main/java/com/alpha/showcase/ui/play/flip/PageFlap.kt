/*
 * Draws one half of a page image as a flap that turns in 3D as a pager scrolls. The direction
 * picks the clip shape and which pager offset drives the turn, and a drag offset can push the turn
 * further. A black-tinted copy of the image drawn on top darkens the flap as it turns.
 */
package com.alpha.showcase.ui.play.flip

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize

import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BoxScope.PageFlap(
    modifier: Modifier = Modifier,
    pageFlap: FlapDirection,
    imageBitmap: () -> ImageBitmap?,
    state: PagerState,
    index: Int,
    dragOffset: () -> Float = { 0f }
) {
    val density = LocalDensity.current
    // Sizes the canvas to the bitmap in dp, or to DpSize.Zero while the bitmap is null;
    // derivedStateOf recomputes only when state read by imageBitmap changes.
    val originalImageSize by remember {
        derivedStateOf {
            val img = imageBitmap()
            if (img != null) with(density) {
                DpSize(img.width.toDp(), img.height.toDp())
            } else DpSize.Zero
        }
    }

    Canvas(
        modifier = modifier
            .size(originalImageSize)
            .align(Alignment.CenterEnd)
            .graphicsLayer {
                // Only the half of the image inside the direction's shape stays visible.
                clip = true
                shape = pageFlap.shape

                // Rotate 65 degrees
                rotationX = 65f
                when (pageFlap) {
                    is FlapDirection.Top -> {
                        // The turn is clamped to -90..0, then held at or below -20 per unit of
                        // positive drag: offset 0 with drag 2 gives -40, and offset -0.3 gives -54
                        // either way.
                        rotationY =
                            (180f * state.forwardPageOffset(index)).coerceIn(-90f, 0f)
                                .coerceAtMost(-20f * dragOffset().coerceAtLeast(0f))
                    }

                    is FlapDirection.Bottom -> {
                        // Mirrors Top: clamped to 0..90, then held at or above 20 per unit of
                        // negative drag, so drag -1 lifts offset 0 to 20.
                        rotationY =
                            (180f * state.backwardPageOffset(index)).coerceIn(0f, 90f)
                                .coerceAtLeast(-20f * dragOffset().coerceAtMost(0f))
                    }

                    is FlapDirection.Left -> {
                        // The minus applies to the whole chain, so the Top-style result becomes a
                        // 0..90 turn about Z, and -54 becomes 54.
                        rotationZ =
                            -(180f * state.forwardPageOffset(index)).coerceIn(-90f, 0f)
                                .coerceAtMost(-20f * dragOffset().coerceAtLeast(0f))
                    }

                    is FlapDirection.Right -> {
                        // Negating the Bottom-style result gives a -90..0 turn about Z.
                        rotationZ =
                            -(180f * state.backwardPageOffset(index)).coerceIn(0f, 90f)
                                .coerceAtLeast(-20f * dragOffset().coerceAtMost(0f))
                    }
                }
            }
    ) {
        imageBitmap()?.let { imageBit ->
            drawImage(
                imageBit
            )
            // Shade the flap with black, stronger as it turns or is dragged
            drawImage(
                imageBit, colorFilter = ColorFilter.tint(
                    color = Color.Black
                        .copy(
                            alpha = when (pageFlap) {
                                FlapDirection.Top, FlapDirection.Left -> {
                                    // The larger of the offset-based shade and the positive-drag
                                    // shade wins: offset -0.5 gives 0.45, and drag 2 raises it to
                                    // 0.6.
                                    maxOf(
                                        (0.9f * abs(state.forwardPageOffset(index)))
                                            .coerceIn(0f, 1f),
                                        .3f * dragOffset()
                                    )
                                }

                                FlapDirection.Bottom, FlapDirection.Right -> {
                                    // The offset is used without abs here, and negative drag
                                    // deepens the shade, so drag -1 gives at least 0.3.
                                    maxOf(
                                        (0.9f * state.backwardPageOffset(index))
                                            .coerceIn(0f, 1f),
                                        -.3f * dragOffset()
                                    )
                                }
                            }

                        )
                )
            )
        }
    }
}
