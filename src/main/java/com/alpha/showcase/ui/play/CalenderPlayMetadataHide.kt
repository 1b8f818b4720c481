package com.alpha.showcase.ui.play

import androidx.compose.runtime.e2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Hides metadata five seconds later, but only if it is currently shown.
 */
internal suspend fun CoroutineScope.hideMetadataAfterDelay(showMetadata: e2_2<Boolean>) {
    if (isFlagSet(showMetadata)) {
        delay(5000)
        pushBoolState(showMetadata, false)
    }
}
