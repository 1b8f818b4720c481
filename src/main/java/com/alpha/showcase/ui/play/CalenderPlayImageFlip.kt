package com.alpha.showcase.ui.play

import androidx.compose.runtime.e2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.flipImageFirst(isImageFirst: e2_2<Boolean>) {
    while (isActive) {
        // 30 * 30 * 1000 ms is 900000 ms, so the order toggles every fifteen minutes.
        delay(30 * 30 * 1000)
        pushBoolValue(isImageFirst, !pullBoolState(isImageFirst))
    }
}
