// Stand-in for AndroidX Activity Compose's setContent: hosts the activity's composition in an off-screen ImageComposeScene,
// with the Android context, configuration and view provided, so that it can be rendered, clicked and typed into.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

fun ComponentActivity.setContent(
    parent: CompositionContext? = null,
    content: @Composable () -> Unit,
) {
    val metrics = resources.displayMetrics
    val scene = composeScene ?: ImageComposeScene(
        metrics.widthPixels, metrics.heightPixels, Density(metrics.density)
    ).also { composeScene = it }
    val activity = this
    scene.setContent {
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalConfiguration provides activity.resources.configuration,
            LocalView provides activity.window.decorView,
            LocalLifecycleOwner provides activity,
            LocalViewModelStoreOwner provides activity,
        ) {
            content()
        }
    }
}
