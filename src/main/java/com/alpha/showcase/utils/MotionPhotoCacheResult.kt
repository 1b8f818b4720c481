package com.alpha.showcase.utils

import com.alpha.showcase.ui.play.MotionPhoto

/** What parseMotionPhotoFromCache found in the image loader's disk cache. */
sealed class MotionPhotoCacheResult {
    /** The cached bytes could not be read; the caller may try the original. */
    data object Unavailable : MotionPhotoCacheResult()

    /** The cached bytes were read and hold no motion-photo container. */
    data object NotMotionPhoto : MotionPhotoCacheResult()

    data class Found(val motionPhoto: MotionPhoto) : MotionPhotoCacheResult()
}
