package com.alpha.showcase.utils

import android.graphics.Bitmap
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Blurs the image: scaled down by [sampling], then three box-blur passes of [radius] pixels each
 * way (close to a Gaussian blur).
 */
class BlurTransformation(private val radius: Int = 10, private val sampling: Int = 4) : Transformation() {

    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val w = (input.width / sampling).coerceAtLeast(1)
        val h = (input.height / sampling).coerceAtLeast(1)
        val out = Bitmap.createScaledBitmap(input, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(w * h)
        out.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        repeat(3) {
            boxBlur(pixels, tmp, w, h, 1, w)   // rows
            boxBlur(tmp, pixels, h, w, w, 1)   // columns
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        return out
    }

    /** Averages each channel over 2r+1 neighbours along lines of [len] pixels; [step] moves along a line, [lineStep] to the next. */
    private fun boxBlur(src: IntArray, dst: IntArray, len: Int, lines: Int, step: Int, lineStep: Int) {
        val r = radius.coerceAtMost(len - 1).coerceAtLeast(0)
        val div = 2 * r + 1
        for (line in 0 until lines) {
            val base = line * lineStep
            val sums = IntArray(4)
            for (i in -r..r) add(sums, src[base + i.coerceIn(0, len - 1) * step], 1)
            for (i in 0 until len) {
                dst[base + i * step] = (sums[0] / div shl 24) or (sums[1] / div shl 16) or (sums[2] / div shl 8) or (sums[3] / div)
                add(sums, src[base + (i + r + 1).coerceAtMost(len - 1) * step], 1)
                add(sums, src[base + (i - r).coerceAtLeast(0) * step], -1)
            }
        }
    }

    private fun add(sums: IntArray, c: Int, sign: Int) {
        sums[0] += sign * (c ushr 24); sums[1] += sign * (c shr 16 and 0xFF)
        sums[2] += sign * (c shr 8 and 0xFF); sums[3] += sign * (c and 0xFF)
    }
}
