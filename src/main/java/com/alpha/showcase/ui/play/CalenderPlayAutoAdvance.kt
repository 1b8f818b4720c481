package com.alpha.showcase.ui.play

import androidx.compose.runtime.d2_2
import androidx.compose.runtime.l5_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ui.c_2

/**
 * Moves to the next show only while the current one is not playable media; playable media keeps
 * the index unchanged.
 */
internal suspend fun CoroutineScope.autoAdvanceCalendarShows(
    duration: Long,
    data: c_2,
    currentShow: l5_2<Any?>,
    currentShowIndex: d2_2,
) {
    while (isActive) {
        // Each check waits the duration plus 500 ms, e.g. 5000 gives 5500.
        delay(duration + 500)
        if (!isPlayableMedia(pullAnyState(currentShow))) {
            val newIndex = getLongStateValue(currentShowIndex) + 1
            pushLongState(currentShowIndex, newIndex)
            // Wraps to 0 at data.size, so an empty data set always stays at 0.
            if (getLongStateValue(currentShowIndex) >= data.size) {
                pushLongState(currentShowIndex, 0)
            }
        }
    }
}
