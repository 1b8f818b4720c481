package example

import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.SourceListRepo
import com.alpha.showcase.repo.sourcesDataStore
import com.alpha.showcase.ui.MainActivity
import com.alpha.showcase.ui.sourcelist.displayNameOf
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a device would, with Robolectric as the host: the App from the manifest, then
 * MainActivity, and writes its first screen, the stored sources, to target/screens/main.png.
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
        // The picture is taken once the list shows the stored sources (on a fresh start, the default Sample).
        val stored = runBlocking { SourceListRepo(App.instance.sourcesDataStore, App.instance).getSourcesFlow().sources }
        val end = System.currentTimeMillis() + 10_000
        while (!AppHost.texts(activity).containsAll(stored.map(::displayNameOf))) {
            check(System.currentTimeMillis() < end) { "the list never showed $stored" }
            AppHost.render(activity, "target/screens/main.png", seconds = 1)
            AppHost.idle(100)
        }
        AppHost.render(activity, "target/screens/main.png")
        AppHost.stopApp()
    }
}
