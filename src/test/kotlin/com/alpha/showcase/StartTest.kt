/*
 * Starts the app under Robolectric with native graphics, opens MainActivity once settings have
 * loaded, renders it to a PNG and checks that "Showcase" and "Settings" appear on screen.
 */
package com.alpha.showcase

import com.alpha.showcase.app.App
import com.alpha.showcase.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @After
    fun stopApp() = AppHost.stopApp()

    @Test
    fun appStartsAndMainActivityRendersItsScreen() {
        // Robolectric built the application class named in the manifest, which must be App.
        assertTrue(RuntimeEnvironment.getApplication() is App)
        AppHost.awaitSettingsLoaded()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs 1600 ms of main-looper time before rendering.
        AppHost.idle(1600)
        AppHost.render(activity, "target/screens/main.png")
        val texts = AppHost.texts(activity)
        // The failure message lists every text found.
        assertTrue(texts.toString(), texts.containsAll(listOf("Showcase", "Settings")))
    }
}
