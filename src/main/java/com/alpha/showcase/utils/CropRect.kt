/*
 * Holds a crop rectangle's mutable position, size and score.
 */
package com.alpha.showcase.utils

data class CropRect(
    var x: Int,
    var y: Int,
    var width: Int,
    var height: Int,
    var score: CropScore = CropScore()
)
