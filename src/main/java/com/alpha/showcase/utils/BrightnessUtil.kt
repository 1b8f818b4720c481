package com.alpha.showcase.utils

import android.app.Activity
import android.view.WindowManager

/**
 * Sets the screen brightness of an activity's window, for the play screen's dimming schedule.
 */
object BrightnessUtil {
    fun maximumBrightness(activity: Activity) = setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL)

    fun minimumBrightness(activity: Activity) = setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF)

    private fun setBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        val params = window.attributes
        if (params.screenBrightness == brightness) return
        params.screenBrightness = brightness
        window.attributes = params
    }
}
