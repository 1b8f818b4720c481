/*
 * Runs once: if metadata is showing on entry, it waits 5 seconds and then hides it; otherwise it
 * returns at once.
 */
package com.alpha.showcase.ui.play

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.hideMetadataAfterDelay(showMetadata: MutableState<Boolean>) {
    if (showMetadata.value) {
        delay(5000)
        showMetadata.value = false
    }
}
