// Stand-in for Lottie's LottieComposition (an Android AAR): only the frame range and rate of a parsed animation.
package com.airbnb.lottie

class LottieComposition(val startFrame: Float, val endFrame: Float, val frameRate: Float) {
    val durationFrames: Float get() = endFrame - startFrame

    /** In milliseconds. */
    val duration: Float get() = (endFrame - startFrame) / frameRate * 1000f
}
