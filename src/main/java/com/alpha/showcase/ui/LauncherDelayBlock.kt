/*
 * Waits 1.5 seconds, then starts MainActivity and finishes the given activity so it is not
 * returned to.
 */
package com.alpha.showcase.ui

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay

suspend fun launcherDelayBlock(activity: Activity) {
    delay(1500)
    val intent = Intent(activity, MainActivity::class.java);
    activity.startActivity(intent)
    activity.finish()
}
