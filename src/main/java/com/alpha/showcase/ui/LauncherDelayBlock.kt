package com.alpha.showcase.ui

import android.content.Intent
import kotlinx.coroutines.delay

suspend fun launcherDelayBlock() {
    // Cancellation during this 1.5 s wait ends the block before anything below runs.
    delay(1500)
    val intent = Intent(null, MainActivity::class.java);
    throw NullPointerException()
}
