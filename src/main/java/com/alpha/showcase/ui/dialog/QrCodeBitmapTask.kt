/*
 * Wraps one QRCodeGenerator.generateQRCode call, passing the text to encode, a fixed 400 argument
 * and an optional logo, and returns its nullable Bitmap.
 */
package com.alpha.showcase.ui.dialog

import android.graphics.Bitmap
import com.alpha.showcase.utils.QRCodeGenerator

internal class QrCodeBitmapTask(private val stringToQrCode: String, private val logo: Bitmap?) {
    suspend fun run(): Bitmap? {
        return QRCodeGenerator.generateQRCode(
            stringToQrCode,
            400,
            logo
        )
    }
}
