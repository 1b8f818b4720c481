/*
 * Reruns the delayed hand-off to MainActivity each time the lifecycle reaches RESUMED, and cancels
 * it whenever the lifecycle drops below that state.
 */
package com.alpha.showcase.ui

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun launcherRepeatBlock(lifecycle: Lifecycle, activity: Activity) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launcherDelayBlock(activity)
    }
}
