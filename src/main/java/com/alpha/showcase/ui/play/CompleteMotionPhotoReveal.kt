/*
 * Shows the image through showImg, pauses 500 ms, then hands the MotionPhoto to onComplete.
 */
package com.alpha.showcase.ui.play

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun completeMotionPhotoReveal(
    onComplete: (MotionPhoto) -> Unit,
    data: MotionPhoto,
    showImg: MutableState<Boolean>
) {
    showImg.value = true
    delay(500)
    onComplete(data)
}
