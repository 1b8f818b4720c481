package com.alpha.showcase.utils

/** The shape wanted (only its aspect ratio counts) and the longest edge the image is scaled to before analysis. */
data class SmartCropOptions(
    val targetWidth: Int,
    val targetHeight: Int,
    val maxSourceEdge: Int = 512,
    val step: Int = 8,
    val scoreDownSample: Int = 8
)
