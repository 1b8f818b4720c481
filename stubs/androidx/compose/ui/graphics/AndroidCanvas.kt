// Stand-in for Android Compose's AndroidCanvas: Canvas.nativeCanvas, an android.graphics.Canvas whose drawing lands on the Compose canvas.
@file:JvmName("AndroidCanvas_androidKt")
package androidx.compose.ui.graphics

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

val Canvas.nativeCanvas: android.graphics.Canvas get() = ComposeBackedCanvas(this)

/**
 * Forwards what drawables draw through Canvas calls (bitmaps, rects, colours, save/restore, transforms, clips) to [canvas];
 * a drawable that draws natively (AnimatedImageDrawable, VectorDrawable) does not reach it.
 */
private class ComposeBackedCanvas(private val canvas: Canvas) : android.graphics.Canvas() {
    private var saves = 1

    // Only the colour, alpha and bitmap filtering cross over. The style, shader, colour filter and
    // blend mode of the Android Paint are dropped, so a stroke paint fills here.
    private fun android.graphics.Paint?.toCompose() = Paint().also { p ->
        if (this != null) {
            p.color = Color(color)
            p.alpha = alpha / 255f
            p.filterQuality = if (isFilterBitmap) FilterQuality.Low else FilterQuality.None
        }
    }

    override fun save(): Int { canvas.save(); return saves++ }
    override fun restore() { canvas.restore(); saves-- }
    override fun restoreToCount(saveCount: Int) { while (saves > saveCount) restore() }
    override fun getSaveCount(): Int = saves
    override fun translate(dx: Float, dy: Float) = canvas.translate(dx, dy)
    override fun scale(sx: Float, sy: Float) = canvas.scale(sx, sy)
    override fun rotate(degrees: Float) = canvas.rotate(degrees)
    override fun concat(matrix: android.graphics.Matrix?) {
        val v = FloatArray(9).also { (matrix ?: return).getValues(it) }
        canvas.concat(Matrix().apply {
            this[0, 0] = v[0]; this[1, 0] = v[1]; this[3, 0] = v[2]
            this[0, 1] = v[3]; this[1, 1] = v[4]; this[3, 1] = v[5]
            this[0, 3] = v[6]; this[1, 3] = v[7]; this[3, 3] = v[8]
        })
    }
    // Always returns true, whereas Android returns false once the clip is empty.
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float): Boolean {
        canvas.clipRect(left, top, right, bottom); return true
    }
    override fun clipRect(left: Int, top: Int, right: Int, bottom: Int) =
        clipRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    override fun clipRect(rect: Rect) = clipRect(rect.left, rect.top, rect.right, rect.bottom)
    override fun clipRect(rect: RectF) = clipRect(rect.left, rect.top, rect.right, rect.bottom)

    override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: android.graphics.Paint?) =
        canvas.drawImage(bitmap.asImageBitmap(), Offset(left, top), paint.toCompose())
    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: android.graphics.Paint?) {
        val s = src ?: Rect(0, 0, bitmap.width, bitmap.height)
        canvas.drawImageRect(
            bitmap.asImageBitmap(), IntOffset(s.left, s.top), IntSize(s.width(), s.height()),
            IntOffset(dst.left.toInt(), dst.top.toInt()), IntSize(dst.width().toInt(), dst.height().toInt()), paint.toCompose(),
        )
    }
    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: android.graphics.Paint?) =
        drawBitmap(bitmap, src, RectF(dst), paint)
    override fun drawBitmap(bitmap: Bitmap, matrix: android.graphics.Matrix, paint: android.graphics.Paint?) {
        save(); concat(matrix); drawBitmap(bitmap, 0f, 0f, paint); restore()
    }
    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: android.graphics.Paint) =
        canvas.drawRect(left, top, right, bottom, paint.toCompose())
    override fun drawRect(rect: RectF, paint: android.graphics.Paint) = drawRect(rect.left, rect.top, rect.right, rect.bottom, paint)
    override fun drawRect(rect: Rect, paint: android.graphics.Paint) = drawRect(RectF(rect), paint)
    override fun drawColor(color: Int) =
        canvas.drawRect(-1e6f, -1e6f, 1e6f, 1e6f, Paint().also { it.color = Color(color) })
    override fun drawPaint(paint: android.graphics.Paint) = canvas.drawRect(-1e6f, -1e6f, 1e6f, 1e6f, paint.toCompose())
}
