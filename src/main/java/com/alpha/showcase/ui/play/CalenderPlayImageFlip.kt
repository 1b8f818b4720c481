/*
 * While active, flips isImageFirst once every 30 × 30 × 1000 ms, which is 900,000 ms or 15
 * minutes.
 */
package com.alpha.showcase.ui.play

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.flipImageFirst(isImageFirst: MutableState<Boolean>) {
    while (isActive) {
        delay(30 * 30 * 1000)
        isImageFirst.value = !isImageFirst.value
    }
}
