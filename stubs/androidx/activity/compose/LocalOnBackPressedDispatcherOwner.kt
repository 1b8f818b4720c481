// Stand-in for AndroidX Activity Compose's LocalOnBackPressedDispatcherOwner: the provided owner, else one for the hosting activity whose fallback is the activity's own back press.
package androidx.activity.compose

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext

object LocalOnBackPressedDispatcherOwner {
    private val LocalOwner = compositionLocalOf<OnBackPressedDispatcherOwner?> { null }

    val current: OnBackPressedDispatcherOwner?
        @Composable
        get() = LocalOwner.current ?: (LocalContext.current as? OnBackPressedDispatcherOwner)
            ?: (LocalContext.current as? Activity)?.let { activity ->
                object : OnBackPressedDispatcherOwner {
                    // For an Activity that owns no dispatcher, this stub builds a new owner on
                    // every read; AndroidX gives null there.
                    override val onBackPressedDispatcher = OnBackPressedDispatcher { activity.onBackPressed() }
                        .also { it.owner = activity as? ComponentActivity }
                }
            }

    infix fun provides(owner: OnBackPressedDispatcherOwner): ProvidedValue<OnBackPressedDispatcherOwner?> =
        LocalOwner.provides(owner)
}
