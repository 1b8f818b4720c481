// Stand-in for Android Compose's PainterResources: decodes the drawable of the composition's Android context into a bitmap painter.
@file:JvmName("PainterResources_androidKt")
package androidx.compose.ui.res

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext

@Composable
fun painterResource(@DrawableRes id: Int): Painter {
    val context = LocalContext.current
    return remember(id) {
        val drawable = context.resources.getDrawable(id, context.theme)
        // Every drawable becomes a fixed bitmap, 48 px a side when it has no intrinsic size, while
        // Android Compose keeps vector drawables scalable.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 48
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 48
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        BitmapPainter(bitmap.asImageBitmap())
    }
}
