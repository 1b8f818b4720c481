// Stand-in for AndroidX Core's Insets: the four edges of an android.graphics.Insets.
package androidx.core.graphics

class Insets private constructor(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    companion object {
        @JvmStatic
        fun of(insets: android.graphics.Insets): Insets = Insets(insets.left, insets.top, insets.right, insets.bottom)
    }
}
