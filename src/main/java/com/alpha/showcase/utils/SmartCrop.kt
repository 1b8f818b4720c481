/*
 * `crop` shrinks the bitmap so its longer edge is at most `maxSourceEdge`. It then builds three
 * per-pixel maps (skin, detail, saturation) and averages them into a grid of
 * `scoreDownSample`-sized cells. Every crop position on a `step` grid is scored against that grid
 * through `importance` and `thirds`. The best crop is divided by the scale to map it back to the
 * original and clamped to the bitmap. The result carries the best rectangle, every scored
 * candidate, and the cut bitmap.
 */
package com.alpha.showcase.utils

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Content-aware crop in the manner of smartcrop.js: every pixel is rated for edge detail, skin tone
 * and saturation; crops of the target aspect ratio are slid over the image and scored with a
 * centre- and thirds-weighted importance; the best one is cut from the original.
 */
object SmartCrop {
    private const val DETAIL_WEIGHT = 0.2f
    private val SKIN_COLOR = floatArrayOf(0.78f, 0.57f, 0.44f)
    private const val SKIN_BIAS = 0.01f
    private const val SKIN_THRESHOLD = 0.8f
    private const val SKIN_WEIGHT = 1.8f
    private const val SKIN_BRIGHTNESS_MIN = 0.2f
    private const val SATURATION_THRESHOLD = 0.4f
    private const val SATURATION_BIAS = 0.2f
    private const val SATURATION_WEIGHT = 0.1f
    private const val SATURATION_BRIGHTNESS_MIN = 0.05f
    private const val SATURATION_BRIGHTNESS_MAX = 0.9f
    private const val EDGE_RADIUS = 0.4f
    private const val EDGE_WEIGHT = -20f
    /**
     * Grid cells outside a crop count against it, so crops that leave out detail score lower.
     */
    private const val OUTSIDE_IMPORTANCE = -0.5f

    fun crop(bitmap: Bitmap, options: SmartCropOptions): CropResult {
        // Never enlarges: 2048x1536 with maxSourceEdge 512 gives scale 0.25 and a 512x384 working
        // image.
        val scale = min(1f, options.maxSourceEdge.toFloat() / max(bitmap.width, bitmap.height))
        val w = max(1, (bitmap.width * scale).toInt())
        val h = max(1, (bitmap.height * scale).toInt())
        val small = if (scale < 1f) Bitmap.createScaledBitmap(bitmap, w, h, true) else bitmap
        val pixels = IntArray(w * h).also { small.getPixels(it, 0, w, 0, 0, w, h) }
        val light = FloatArray(w * h) { cie(pixels[it]) }
        val skin = FloatArray(w * h)
        val detail = FloatArray(w * h)
        val sat = FloatArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            val p = y * w + x
            // Clamped to 0..255 as the canvas bytes of smartcrop.js are.
            detail[p] = (if (x == 0 || y == 0 || x == w - 1 || y == h - 1) light[p]
            else 4 * light[p] - light[p - w] - light[p - 1] - light[p + 1] - light[p + w]).coerceIn(0f, 255f)
            val c = pixels[p]
            val l = light[p] / 255f
            val s = skinColor(c)
            // Maps skin scores above the threshold onto 0..255: s 0.9 gives 0.1 x 1275 = 127.5.
            skin[p] = if (s > SKIN_THRESHOLD && l >= SKIN_BRIGHTNESS_MIN && l <= 1f) (s - SKIN_THRESHOLD) * (255f / (1 - SKIN_THRESHOLD)) else 0f
            val t = saturation(c)
            // Same mapping for saturation: t 0.7 gives 0.3 x 425 = 127.5, only within the
            // brightness band.
            sat[p] = if (t > SATURATION_THRESHOLD && l >= SATURATION_BRIGHTNESS_MIN && l <= SATURATION_BRIGHTNESS_MAX)
                (t - SATURATION_THRESHOLD) * (255f / (1 - SATURATION_THRESHOLD)) else 0f
        }
        // The largest crop of the target aspect that fits the image.
        val aspect = options.targetWidth.coerceAtLeast(1).toFloat() / options.targetHeight.coerceAtLeast(1)
        // For 512x384 and target 1:1, the image is wider, so the crop is 384x384; for 16:9, the
        // crop is 512x288.
        val cropW = if (w.toFloat() / h > aspect) max(1, (h * aspect).toInt()) else w
        val cropH = if (w.toFloat() / h > aspect) h else max(1, (w / aspect).toInt())
        val ds = options.scoreDownSample
        // Rounds up, so 385 pixels with ds 8 need 49 cells.
        val gw = (w + ds - 1) / ds
        val gh = (h + ds - 1) / ds
        val grid = arrayOf(downSample(skin, w, h, ds), downSample(detail, w, h, ds), downSample(sat, w, h, ds))
        val crops = mutableListOf<CropRect>()
        var y = 0
        // Tries positions while the crop fits: h 384, cropH 288 and step 8 give y = 0, 8, ..., 96.
        while (y + cropH <= h) {
            var x = 0
            while (x + cropW <= w) {
                crops.add(CropRect(x, y, cropW, cropH).also { it.score = score(it, gw, gh, grid, ds) })
                x += options.step
            }
            y += options.step
        }
        // Null only when no candidate was added.
        val best = crops.maxByOrNull { it.score.total }
        val top = best?.let {
            // Dividing by the scale returns to original pixels: x 32 at scale 0.25 is 128.
            CropRect((it.x / scale).toInt(), (it.y / scale).toInt(), (it.width / scale).toInt(), (it.height / scale).toInt(), it.score)
        }?.also {
            // Truncation after dividing can overshoot the edge, so width and height are cut back
            // to the bitmap.
            it.width = it.width.coerceAtMost(bitmap.width - it.x)
            it.height = it.height.coerceAtMost(bitmap.height - it.y)
        }
        val cropped = top?.let { Bitmap.createBitmap(bitmap, it.x, it.y, it.width, it.height) }
        return CropResult(top, crops, null, cropped)
    }

    /** Each ds x ds cell becomes half its mean plus half its maximum, as smartcrop.js scores. */
    private fun downSample(values: FloatArray, w: Int, h: Int, ds: Int): FloatArray {
        val gw = (w + ds - 1) / ds
        val gh = (h + ds - 1) / ds
        return FloatArray(gw * gh) { g ->
            val gx = g % gw * ds
            val gy = g / gw * ds
            var sum = 0f; var mx = 0f; var n = 0
            for (y in gy until min(gy + ds, h)) for (x in gx until min(gx + ds, w)) {
                val v = values[y * w + x]; sum += v; mx = max(mx, v); n++
            }
            // Cell values 0, 0, 0 and 200 give mean 50 and max 200, so 25 + 100 = 125.
            sum / n * 0.5f + mx * 0.5f
        }
    }

    /**
     * Each cell counts by the importance at its top-left pixel; skin and saturation are scaled by
     * detail plus a bias, and the total is divided by crop area.
     */
    private fun score(crop: CropRect, gw: Int, gh: Int, grid: Array<FloatArray>, ds: Int): CropScore {
        val result = CropScore()
        for (gy in 0 until gh) for (gx in 0 until gw) {
            val p = gy * gw + gx
            val i = importance(crop, gx * ds, gy * ds)
            val d = grid[1][p] / 255f
            result.skin += grid[0][p] / 255f * (d + SKIN_BIAS) * i
            result.detail += d * i
            result.saturation += grid[2][p] / 255f * (d + SATURATION_BIAS) * i
        }
        result.total = (result.detail * DETAIL_WEIGHT + result.skin * SKIN_WEIGHT + result.saturation * SATURATION_WEIGHT) /
            (crop.width.toFloat() * crop.height)
        return result
    }

    private fun importance(crop: CropRect, x: Int, y: Int): Float {
        if (crop.x > x || x >= crop.x + crop.width || crop.y > y || y >= crop.y + crop.height) return OUTSIDE_IMPORTANCE
        // 0 at the crop's centre and 1 at its edges, per axis.
        val px = abs(0.5f - (x - crop.x).toFloat() / crop.width) * 2
        val py = abs(0.5f - (y - crop.y).toFloat() / crop.height) * 2
        // Penalises the outer 40% per axis: px 1 gives dx 0.4 and d = 0.16 x -20 = -3.2.
        val dx = max(px - 1f + EDGE_RADIUS, 0f)
        val dy = max(py - 1f + EDGE_RADIUS, 0f)
        val d = (dx * dx + dy * dy) * EDGE_WEIGHT
        // 1.41 at the centre, falling to about 0 at the corners.
        var s = 1.41f - sqrt(px * px + py * py)
        s += max(0f, s + d + 0.5f) * 1.2f * (thirds(px) + thirds(py))
        return s + d
    }

    private fun thirds(v: Float): Float {
        // Peaks at 1 when v is 1/3 and is 0 once v is 1/8 or more away: v 0 gives x about -2.67,
        // so the result is 0.
        val x = (((v - 1f / 3f + 1f) % 2f) * 0.5f - 0.5f) * 16f
        return max(1f - x * x, 0f)
    }

    private fun cie(c: Int): Float = 0.5126f * (c and 0xFF) + 0.7152f * (c shr 8 and 0xFF) + 0.0722f * (c shr 16 and 0xFF)

    /**
     * Compares the pixel's normalised RGB direction with SKIN_COLOR; 1 means the same direction,
     * and black returns 0.
     */
    private fun skinColor(c: Int): Float {
        val r = (c shr 16 and 0xFF).toFloat(); val g = (c shr 8 and 0xFF).toFloat(); val b = (c and 0xFF).toFloat()
        val mag = sqrt(r * r + g * g + b * b)
        if (mag == 0f) return 0f
        val rd = r / mag - SKIN_COLOR[0]; val gd = g / mag - SKIN_COLOR[1]; val bd = b / mag - SKIN_COLOR[2]
        return 1f - sqrt(rd * rd + gd * gd + bd * bd)
    }

    /**
     * HSL saturation; greys give 0, and pure red gives 1.
     */
    private fun saturation(c: Int): Float {
        val r = (c shr 16 and 0xFF) / 255f; val g = (c shr 8 and 0xFF) / 255f; val b = (c and 0xFF) / 255f
        val mx = max(r, max(g, b)); val mn = min(r, min(g, b))
        if (mx == mn) return 0f
        val l = (mx + mn) / 2f
        val d = mx - mn
        return if (l > 0.5f) d / (2f - mx - mn) else d / (mx + mn)
    }
}
