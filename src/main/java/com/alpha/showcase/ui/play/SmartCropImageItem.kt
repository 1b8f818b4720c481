/*
 * Turns a Coil success result into a Bitmap, publishes it through Compose state, then computes a
 * smart crop for the container size and publishes that too. Control runs through
 * loadOriginalAndCrop, which converts the image on a background dispatcher and stores the bitmap.
 * It then hands off through runSmartCrop to launchSmartCrop, which starts a separate coroutine and
 * writes its result through setCropResult. The two MutableState holders and the size ref come from
 * the caller and are shared with the launched coroutine. A failure at either stage is printed and
 * leaves the affected state unchanged.
 */
package com.alpha.showcase.ui.play

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.MutableState
import coil3.BitmapImage
import coil3.Image
import coil3.request.SuccessResult
import com.alpha.showcase.utils.CropResult
import com.alpha.showcase.utils.SmartCrop
import com.alpha.showcase.utils.SmartCropOptions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun storeBitmap(state: MutableState<Bitmap?>, bitmap: Bitmap) {
    state.value = bitmap
}

private fun storeCropResult(state: MutableState<CropResult?>, cropResult: CropResult) {
    state.value = cropResult
}

private fun Image.toBitmap(): Bitmap {
    // A BitmapImage already holds a bitmap, so it is returned without drawing.
    if (this is BitmapImage) {
        return bitmap
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Other image types are drawn into a new bitmap of the same size
    draw(Canvas(bitmap))
    return bitmap
}

private fun launchSmartCrop(
    scope: CoroutineScope,
    containerSize: Ref.ObjectRef<Pair<Int, Int>>,
    cropResult: MutableState<CropResult?>,
    bitmap: Bitmap
) {
    scope.launch {
        try {
            // The target size is read from the ref when the coroutine runs, not when it is
            // launched.
            val config = SmartCropOptions(
                targetWidth = containerSize.element.first,
                targetHeight = containerSize.element.second,
                maxSourceEdge = 512
            )
            val result = SmartCrop.crop(bitmap = bitmap, options = config)
            setCropResult(cropResult, result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

private suspend fun loadOriginalAndCrop(
    result: SuccessResult,
    originalBitmap: MutableState<Bitmap?>,
    scope: CoroutineScope,
    containerSize: Ref.ObjectRef<Pair<Int, Int>>,
    cropResult: MutableState<CropResult?>
) {
    try {
        val bitmap = withContext(Dispatchers.Default) {
            result.image.toBitmap()
        }
        setOriginalBitmap(originalBitmap, bitmap)
        // The crop starts in its own coroutine, so this function returns before the crop result is
        // stored.
        runSmartCrop(
            scope = scope,
            containerSize = containerSize,
            cropResult = cropResult,
            bitmap = bitmap
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

private fun setOriginalBitmap(state: MutableState<Bitmap?>, bitmap: Bitmap) {
    storeBitmap(state, bitmap)
}

private fun setCropResult(state: MutableState<CropResult?>, cropResult: CropResult) {
    storeCropResult(state, cropResult)
}

private fun runSmartCrop(
    scope: CoroutineScope,
    containerSize: Ref.ObjectRef<Pair<Int, Int>>,
    cropResult: MutableState<CropResult?>,
    bitmap: Bitmap
) {
    launchSmartCrop(
        scope = scope,
        containerSize = containerSize,
        cropResult = cropResult,
        bitmap = bitmap
    )
}
