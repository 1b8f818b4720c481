// Stand-in for AndroidX Activity's ComponentActivity: an Activity that is a lifecycle, view-model, back-press and new-intent owner.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.ImageComposeScene
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Unlike AndroidX's ComponentActivity, this one is no OnBackPressedDispatcherOwner,
 * ActivityResultRegistryOwner or SavedStateRegistryOwner. Back presses and results go through
 * backHandlers and ActivityResults instead.
 */
open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore: ViewModelStore = ViewModelStore()

    /** The composition that setContent hosts, rendered off screen. */
    var composeScene: ImageComposeScene? = null

    /** Back handlers registered by BackHandler, the latest last. */
    val backHandlers = mutableListOf<() -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        composeScene?.close()
        composeScene = null
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }

    private val onNewIntentListeners = mutableListOf<Consumer<Intent>>()

    fun addOnNewIntentListener(listener: Consumer<Intent>) {
        onNewIntentListeners += listener
    }

    fun removeOnNewIntentListener(listener: Consumer<Intent>) {
        onNewIntentListeners -= listener
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onNewIntentListeners.toList().forEach { it.accept(intent) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        if (!androidx.activity.compose.ActivityResults.deliver(requestCode, resultCode, data)) {
            @Suppress("DEPRECATION") super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Only the latest handler runs, whereas AndroidX passes the press to its
        // OnBackPressedDispatcher's enabled callbacks.
        val handler = backHandlers.lastOrNull()
        if (handler != null) handler() else @Suppress("DEPRECATION") super.onBackPressed()
    }
}
