package example

import com.alpha.showcase.AppHost
import com.alpha.showcase.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a device would, with Robolectric as the host: the App from the manifest, then
 * MainActivity, and writes its first screen to target/screens/main.png.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AppHost.awaitSettingsLoaded()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle(1600)
        AppHost.render(activity, "target/screens/main.png")
        AppHost.stopApp()
    }
}
