/*
 * Holds mutable score parts and a total, each starting at zero.
 */
package com.alpha.showcase.utils

data class CropScore (
    var detail: Float = 0f,
    var skin: Float = 0f,
    var saturation: Float = 0f,
    var total: Float = 0f
)
