package com.alpha.showcase.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View

/**
 * Facts about the device and build, and the touch feedback the UI gives.
 */
object DeviceInfo {
    /** True for a debuggable build. */
    fun getDeviceInfo(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** True when the screen is of the large or extra-large size class. */
    fun isLargeScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /** True on a tablet, a device whose smallest width is at least 600 dp. */
    fun isIpadAndTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /** The view's haptic feedback, or a short vibration where the view gives none. */
    fun performHapticFeedback(context: Context, view: View, durationMs: Long, feedbackConstant: Int) {
        if (!view.performHapticFeedback(feedbackConstant)) {
            vibrate(context, durationMs)
        }
    }

    fun vibrate(context: Context, durationMs: Long = 13L) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
