/*
 * Runs QrCodeBitmapTask in an async child of the given scope and suspends load until it finishes.
 * It then stores the bitmap, which may be null, in bitmapState through BitmapStateAccessors.
 */
package com.alpha.showcase.ui.dialog

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class QrCodeBitmapLoader(
    private val scope: CoroutineScope,
    private val stringToQrCode: String,
    private val logo: Bitmap?,
    private val bitmapState: MutableState<Bitmap?>
) {
    suspend fun load() {
        val result = scope.async {
            QrCodeBitmapTask(stringToQrCode, logo).run()
        }
        BitmapStateAccessors.writeBitmap(bitmapState, result.await())
    }
}
