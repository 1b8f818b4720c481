/*
 * Sets showImg to true to reveal the image, waits 500 ms, then passes data to onComplete.
 */
package com.alpha.showcase.ui.play

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun completeLivePhotoReveal(
    onComplete: (LivePhoto) -> Unit,
    data: LivePhoto,
    showImg: MutableState<Boolean>
) {
    showImg.value = true
    delay(500)
    onComplete(data)
}
