/*
 * Hosts the app's Compose UI inside the app theme: the navigation host, a launch overlay that
 * fades out after 1.5 seconds, and the about view. The overlay flag lives in Compose state and is
 * saved to and restored from the instance bundle under "launchAnimation", so a recreated activity
 * remembers whether the overlay was already dismissed. onCreate registers a network callback that
 * onDestroy unregisters, and losing a network notifies DeviceManager. In landscape the window goes
 * immersive on create and on every focus change, and system-bar insets pad the content only on the
 * left and right.
 */
package com.alpha.showcase.ui

import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

import theme.AppTheme

import com.alpha.showcase.base.BaseActivity
import com.alpha.showcase.device.BaseDevice
import com.alpha.showcase.device.DeviceManager
import com.alpha.showcase.ui.settings.AboutView
import com.alpha.showcase.utils.applyImmersiveMode

class MainActivity : BaseActivity() {
    private val deviceState = DeviceStateHolder()

    /**
     * Backed by Compose state, so each write recomposes the AnimatedVisibility that reads it. It
     * starts true, so the overlay shows on a fresh launch.
     */
    private val launchAnimationState = mutableStateOf(true)
    private var launchAnimation: Boolean
        get() = launchAnimationState.value
        set(value) {
            launchAnimationState.value = value?: false
        }

    /**
     * Both fields are lateinit and are set in onCreate. onDestroy reads them, so onCreate must
     * have run first.
     */
    private lateinit var networkCallback: NetworkStateCallback
    private lateinit var connectivityManager: ConnectivityManager

    class DeviceStateHolder : BaseDevice()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Only a recreated activity receives a bundle. A saved false keeps the dismissed overlay
         * from showing again after rotation.
         */
        if(savedInstanceState != null) {
            launchAnimation = savedInstanceState.getBoolean("launchAnimation")
        }
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        /**
         * Lets content draw behind the system bars. The inset listeners below decide what padding
         * to add back.
         */
        WindowCompat.setDecorFitsSystemWindows(window, false)

        networkCallback = NetworkStateCallback()
        /**
         * The callback is registered here and removed in onDestroy.
         */
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)

        if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            applyImmersiveMode(this)
            // Pads the content frame with the system-bar widths horizontally only. For example, a
            // 48px bar on the left gives left padding 48 and zero top and bottom. The insets are
            // then consumed so child views do not apply them again.
            ViewCompat.setOnApplyWindowInsetsListener(
                window.decorView
            ) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val contentFrame = findViewById<View>(android.R.id.content)
                contentFrame?.setPadding(systemBars.left, 0, systemBars.right, 0)
                WindowInsetsCompat.CONSUMED
            }
        } else {
            // In portrait, the decor view's padding is cleared and the insets are passed on
            // unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
                view.setPadding(0, 0, 0, 0)
                insets
            }
        }

        setContent {
            AppTheme {
                // Runs on each recomposition of AppTheme, so the navigation bar follows the
                // elevated surface colour of the current scheme.
                window.navigationBarColor = MaterialTheme.colorScheme.surfaceColorAtElevation(NavigationBarDefaults.Elevation).toArgb()
                Surface {
                    MainNavHost()
                    // The overlay is declared after MainNavHost in the same Surface, so it draws
                    // on top until it fades out.
                    AnimatedVisibility(
                        visible = launchAnimation,
                        modifier = Modifier.fillMaxWidth(),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        Surface {
                            // Invokes content as a raw composable function, passing the current
                            // composer and 0 for its flags.
                            @Suppress("UNCHECKED_CAST")
                            (MainActivityComposables.INSTANCE.content as (Composer, Int) -> Unit)(currentComposer, 0)
                        }
                        // Hide the launch animation after a short delay
                        LaunchedEffect(Unit) {
                            // The timer runs in lifecycleScope, so it is tied to the activity
                            // rather than to this effect's composition.
                            lifecycleScope.launch {
                                delay(1500)
                                // Setting the flag to false starts fadeOut. Because the flag is
                                // saved, a later recreation skips the overlay.
                                launchAnimation = false
                            }
                        }
                    }
                }
                AboutView()
            }
            // Back presses are intercepted and routed to exitOnDoubleBack.
            BackHandler {
                exitOnDoubleBack()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 123 is handled. An empty grantResults, as on a cancelled request, is
        // treated as denied.
        if (requestCode == 123) {
            if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                Timber.d("Notification permission granted")
            } else {
                Timber.d("Notification permission denied")
            }
        }
    }

    override fun onDestroy() {
        // The callback is unregistered before super, so it stops receiving events once the
        // activity is torn down.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the flag under the same key that onCreate reads back.
        outState.putBoolean("launchAnimation", launchAnimation)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // In landscape, immersive mode is reapplied on every focus change, not only in onCreate.
        if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            applyImmersiveMode(this)
        }
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity. Every event is logged,
     * and only onLost acts beyond logging.
     */
    class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = Timber.d("network onAvailable $network")
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            Timber.d("network onCapabilitiesChanged $network")
        }
        override fun onLost(network: Network) {
            Timber.d("network onLost $network")
            // Fires for any matching network that is lost, even if another network remains
            // available.
            DeviceManager.onNetworkLost()
        }
    }
}
