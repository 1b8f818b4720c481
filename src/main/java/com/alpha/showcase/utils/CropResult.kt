/*
 * Bundles a nullable top crop, candidate crops and two optional bitmaps.
 */
package com.alpha.showcase.utils

import android.graphics.Bitmap

data class CropResult(
    val topCrop: CropRect?,
    val crops: List<CropRect>,
    val debugBitmap: Bitmap?,
    val croppedBitmap: Bitmap?
)
