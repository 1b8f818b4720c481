/*
 * While the coroutine is active, waits one interval and then animates the pager one page forward
 * over 1000 ms. When it cannot scroll forward, it returns to page 0 with the default animation
 * instead.
 */
package com.alpha.showcase.ui.play

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

internal suspend fun CoroutineScope.autoScrollPager(
    horizontalState: PagerState,
    interval: Long,
) {
    while (isActive) {
        // An interval of 1 or less, including 0 and negative values, falls back to 5000 ms.
        delay(if (interval <= 1L) 5000L else interval)
        try {
            if (horizontalState.canScrollForward) {
                horizontalState.animateScrollToPage(
                    page = horizontalState.currentPage + 1,
                    animationSpec = tween(durationMillis = 1000),
                )
            } else {
                horizontalState.animateScrollToPage(0)
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
        }
    }
}
