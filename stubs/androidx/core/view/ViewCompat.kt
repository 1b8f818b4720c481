// Stand-in for AndroidX Core's ViewCompat, WindowCompat and WindowInsetsCompat (the served ones need androidx.core's R, which an app build generates and this one can't): the window-insets calls, on the platform API.
package androidx.core.view

import android.view.View
import android.view.Window
import android.view.WindowInsets
import androidx.core.graphics.Insets

fun interface OnApplyWindowInsetsListener {
    fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}

object ViewCompat {
    @JvmStatic
    fun setOnApplyWindowInsetsListener(view: View, listener: OnApplyWindowInsetsListener?) {
        view.setOnApplyWindowInsetsListener(
            listener?.let { l -> View.OnApplyWindowInsetsListener { v, insets -> l.onApplyWindowInsets(v, WindowInsetsCompat(insets)).toWindowInsets() } }
        )
    }
}

object WindowCompat {
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }
}

class WindowInsetsCompat(private val insets: WindowInsets) {
    fun getInsets(typeMask: Int): Insets = Insets.toCompatInsets(insets.getInsets(typeMask))

    fun toWindowInsets(): WindowInsets = insets

    object Type {
        @JvmStatic
        fun systemBars(): Int = WindowInsets.Type.systemBars()
    }

    companion object {
        @JvmField
        val CONSUMED = WindowInsetsCompat(WindowInsets.CONSUMED)
    }
}
