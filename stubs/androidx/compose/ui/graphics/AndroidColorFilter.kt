// Stand-in for Android Compose's AndroidColorFilter: a Compose ColorFilter as the android.graphics.ColorFilter that does the same.
@file:JvmName("AndroidColorFilter_androidKt")
package androidx.compose.ui.graphics

private val blendModes = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver, BlendMode.SrcIn,
    BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop, BlendMode.DstAtop, BlendMode.Xor,
    BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen, BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten,
    BlendMode.ColorDodge, BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference,
    BlendMode.Exclusion, BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity,
)

/**
 * A blend filter always becomes an android.graphics.BlendModeColorFilter here, whereas Android
 * Compose falls back to a PorterDuffColorFilter below API 29.
 */
fun ColorFilter.asAndroidColorFilter(): android.graphics.ColorFilter = when (this) {
    is BlendModeColorFilter ->
        android.graphics.BlendModeColorFilter(color.toArgb(), android.graphics.BlendMode.values()[blendModes.indexOf(blendMode)])
    is LightingColorFilter -> android.graphics.LightingColorFilter(multiply.toArgb(), add.toArgb())
    is ColorMatrixColorFilter -> android.graphics.ColorMatrixColorFilter(copyColorMatrix().values)
    else -> error("Unknown ColorFilter $this")
}
