/*
 * Animates the scroll state to its maxValue, its far end, and suspends until the animation
 * finishes.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.ScrollState

suspend fun scrollBreadcrumbToEnd(scrollState: ScrollState) {
    scrollState.animateScrollTo(scrollState.maxValue)
}
