// Stand-in for AndroidX Activity Compose's BackHandler: registers onBack with the hosting activity while enabled.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack = rememberUpdatedState(onBack)
    // Outside a ComponentActivity this does nothing, whereas AndroidX throws when no dispatcher
    // owner is provided.
    val activity = LocalContext.current as? ComponentActivity ?: return
    DisposableEffect(activity, enabled) {
        val handler: () -> Unit = { currentOnBack.value() }
        if (enabled) activity.backHandlers.add(handler)
        onDispose { activity.backHandlers.remove(handler) }
    }
}
