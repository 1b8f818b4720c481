// Stand-in for Compose's AndroidViewBinding (Android Compose only): inflates the binding once with the Android context, runs update on it and holds its place in the layout; the views are not drawn.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {}
) {
    val context = LocalContext.current
    val binding = remember { factory(LayoutInflater.from(context), FrameLayout(context), false) }
    binding.update()
    Box(modifier)
}
