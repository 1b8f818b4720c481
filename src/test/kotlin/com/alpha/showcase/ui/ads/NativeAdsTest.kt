/*
 * Starts the app and forces the androidx-startup provider into being, so AdMobInitializer runs as
 * it would at process start. NativeMediumAd is then composed in a MainThreadScene with no ad
 * served. The test passes only if the ad's failure callback sets the flag while frames is drawing.
 */
package com.alpha.showcase.ui.ads

import androidx.startup.AppInitializer
import com.alpha.showcase.AppHost
import com.alpha.showcase.MainThreadScene
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeAdsTest {
    @After
    fun stopApp() = AppHost.stopApp()

    @Test
    fun mediumAdWithNoAdServedRunsTheCallersFailure() {
        AppHost.awaitSettingsLoaded()
        // Android makes the manifest's providers as the process starts; Robolectric makes one when it is first asked for.
        val app = RuntimeEnvironment.getApplication()
        // Acquiring and closing a client is enough to create the provider, which runs its eager
        // initializers.
        app.contentResolver.acquireContentProviderClient("com.alpha.showcase.androidx-startup")!!.close()
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(AdMobInitializer::class.java))
        var failed = false
        // frames is handed the flag as its condition.
        MainThreadScene { NativeMediumAd(onAdFailed = { failed = true }) }.use { it.frames { failed } }
        assertTrue("onAdFailed never ran", failed)
    }
}
