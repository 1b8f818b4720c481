/*
 * Suspends for five seconds, then hands data unchanged to onComplete.
 */
package com.alpha.showcase.ui.play

import kotlinx.coroutines.delay

suspend fun completeVideoAfterDelay(
    onComplete: (Any?) -> Unit,
    data: Any?
) {
    delay(5000)
    onComplete(data)
}
