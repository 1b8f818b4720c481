/*
 * Builds a QR code bitmap on Dispatchers.Default and can paste a logo over its centre.
 * generateQRCode encodes the content with ZXing at error correction level H, then renderBitmap
 * paints the bit matrix pixel by pixel, and drawOverlay draws the scaled logo on top. The high
 * correction level helps the code still scan with its centre covered.
 */
package com.alpha.showcase.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QRCodeGenerator {

    suspend fun generateQRCode(
        content: String,
        size: Int,
        logo: Bitmap? = null
    ): Bitmap = withContext(Dispatchers.Default) {
        val hints = hashMapOf<EncodeHintType, Any>(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.MARGIN to 1
        )

        // The bitmap size comes from the matrix's own width and height, not from size.
        val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val width = bitMatrix.width
        val height = bitMatrix.height
        val bitmap = renderBitmap(width, height) { x, y -> bitMatrix.get(x, y) }

        if (logo != null) {
            // For size 600, the logo is scaled to 100 by 100 pixels and drawn at (250, 250), which
            // centres it.
            val logoSize = size / 6
            val logoX = (size - logoSize) / 2
            val logoY = (size - logoSize) / 2
            drawOverlay(bitmap, logo, logoX, logoY, logoSize, logoSize)
        }
        bitmap
    }

    private fun renderBitmap(
        width: Int,
        height: Int,
        pixel: (x: Int, y: Int) -> Boolean
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { color = Color.BLACK }

        for (x in 0 until width) {
            for (y in 0 until height) {
                // Every pixel is set explicitly, so no part of the bitmap stays transparent.
                if (pixel(x, y)) {
                    bitmap.setPixel(x, y, Color.BLACK)
                } else {
                    bitmap.setPixel(x, y, Color.WHITE)
                }
            }
        }

        return bitmap
    }

    private fun drawOverlay(
        bitmap: Bitmap,
        overlay: Bitmap,
        x: Int,
        y: Int,
        overlaySize: Int,
        canvasSize: Int
    ) {
        val canvas = Canvas(bitmap)
        // The last two arguments are width and height, and filter false scales without smoothing.
        val scaledOverlay = Bitmap.createScaledBitmap(overlay, overlaySize, canvasSize, false)
        canvas.drawBitmap(scaledOverlay, x.toFloat(), y.toFloat(), null)
    }
}
