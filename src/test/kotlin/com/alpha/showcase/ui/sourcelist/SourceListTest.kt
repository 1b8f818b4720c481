package com.alpha.showcase.ui.sourcelist

import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.SourceListRepo
import com.alpha.showcase.repo.sourcesDataStore
import com.alpha.showcase.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h1400dp")
class SourceListTest {
    @After
    fun stopApp() = AppHost.stopApp()

    @Test
    fun savedSourcesShowOnTheMainScreenAndADuplicateNameIsRefused() {
        AppHost.awaitSettingsLoaded()
        val app = App.instance
        val repo = SourceListRepo(app.sourcesDataStore, app)
        runBlocking {
            val before = repo.getSourcesFlow().sources.size
            repo.saveSource(Local(Base64Codec.encode("Holidays"), "/sdcard/DCIM/Holidays"))
            repo.saveSource(Local(Base64Codec.encode("Family"), "/sdcard/Pictures/Family"))
            repo.saveSource(Smb(host = "127.0.0.1", user = "guest", passwd = "", name = Base64Codec.encode("NAS"), path = "/photos"))
            repo.saveSource(Local(Base64Codec.encode("Family"), "/sdcard/Other"))
            val sources = repo.getSourcesFlow().sources
            assertEquals(before + 3, sources.size)
            assertEquals("/sdcard/Pictures/Family", (sources.single { it.name == Base64Codec.encode("Family") } as Local).path)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle(1600)
        var texts = emptyList<String>()
        for (attempt in 0 until 50) {
            AppHost.render(activity, "target/screens/sources.png", seconds = 1)
            texts = AppHost.texts(activity)
            if ("NAS" in texts) break
            Thread.sleep(100)
            AppHost.idle(100)
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Holidays", "Family", "NAS")))
    }
}
