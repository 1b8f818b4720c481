/*
 * Describes the outcome of a motion-photo check: a detected MotionPhoto, a plain photo, or
 * failure.
 */
package com.alpha.showcase.utils

import com.alpha.showcase.ui.play.MotionPhoto

sealed class MotionDetectionResult {
    data class Detected(val motionPhoto: MotionPhoto) : MotionDetectionResult()
    data object NotMotionPhoto : MotionDetectionResult()
    data object DetectionFailed : MotionDetectionResult()
}
