/*
 * Every duration plus 500 ms, while the coroutine is active, moves the calendar index on by one
 * and wraps to 0 after the last item; it holds still while the current show is playable media.
 */
package com.alpha.showcase.ui.play

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.autoAdvanceCalendarShows(
    duration: Long,
    data: List<Any>,
    currentShow: State<Any?>,
    currentShowIndex: MutableLongState,
) {
    while (isActive) {
        delay(duration + 500)
        // A null current show counts as not playable, so the index still advances.
        if (currentShow.value?.isPlayableMedia() != true) {
            val newIndex = currentShowIndex.longValue + 1
            currentShowIndex.longValue = newIndex
            // The index is stored past the end before it is reset, so with 3 items it goes 2, then
            // 3, then 0.
            if (currentShowIndex.longValue >= data.size) {
                currentShowIndex.longValue = 0
            }
        }
    }
}
