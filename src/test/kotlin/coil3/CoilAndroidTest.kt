package coil3

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.compose.asPainter
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the manifest's App is not built yet
@GraphicsMode(GraphicsMode.Mode.NATIVE) // coil decodes with android.graphics.ImageDecoder, which needs the native graphics
class CoilAndroidTest {
    @Test
    fun androidImageLoaderDecodesAPngAndAsyncImageDrawsIt() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "red.png")
        val red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFFF0000.toInt()) }
        file.outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val loader = ImageLoader.Builder(context).build()

        val result = runBlocking { loader.execute(ImageRequest.Builder(context).data(file).allowHardware(false).build()) }
        (result as? coil3.request.ErrorResult)?.throwable?.printStackTrace()
        val bitmap = ((result as SuccessResult).image as BitmapImage).bitmap
        assertEquals(40, bitmap.width)
        assertEquals(30, bitmap.height)
        assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(20, 15))

        val scene = ImageComposeScene(80, 60) {
            CompositionLocalProvider(LocalContext provides context) {
                AsyncImage(model = file, contentDescription = null, imageLoader = loader, modifier = Modifier.fillMaxSize())
            }
        }
        var pixel = 0
        for (frame in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            pixel = scene.render(frame * 16_000_000L).toComposeImageBitmap().toPixelMap()[40, 30].toArgb()
            if (pixel == 0xFFFF0000.toInt()) break
            Thread.sleep(20)
        }
        scene.close()
        assertEquals("centre pixel of the rendered scene", 0xFFFF0000.toInt(), pixel)
    }

    @Test
    fun aDrawableImageDrawsThroughTheAndroidCanvasBridge() {
        val context = RuntimeEnvironment.getApplication()
        val red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFFF0000.toInt()) }
        val image = LayerDrawable(arrayOf(BitmapDrawable(context.resources, red))).asImage() as DrawableImage
        val painter = image.asPainter(context) // accompanist's DrawablePainter, drawing on Canvas.nativeCanvas
        val scene = ImageComposeScene(80, 60) { Image(painter, null, Modifier.fillMaxSize()) }
        val pixels = scene.render().toComposeImageBitmap().toPixelMap()
        scene.close()
        assertEquals(0xFFFF0000.toInt(), pixels[40, 30].toArgb())
    }
}
