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
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.alpha.showcase.R
import org.robolectric.Shadows.shadowOf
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

    /** A node showing [text] (or holding it as typed text) that has [action], itself or through its nearest ancestor. */
    private fun nodeWith(activity: MainActivity, text: String, action: SemanticsPropertyKey<*>): SemanticsNode? {
        val found = mutableListOf<SemanticsNode>()
        fun find(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                node.config.getOrNull(SemanticsProperties.EditableText)?.text == text
            ) found += node
            node.children.forEach(::find)
        }
        activity.composeScene!!.semanticsOwners.forEach { find(it.unmergedRootSemanticsNode) }
        return found.firstNotNullOfOrNull { generateSequence(it) { node -> node.parent }.firstOrNull { node -> action in node.config } }
    }

    private fun <T : Any> await(activity: MainActivity, what: String, poll: () -> T?): T {
        repeat(100) {
            poll()?.let { return it }
            AppHost.render(activity, "target/screens/sources-edit.png", seconds = 0)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        throw AssertionError("no $what in " + AppHost.texts(activity))
    }

    @Test
    fun editingALocalFolderRenamesItInPlace() {
        System.setProperty("showcase.server.host", "127.0.0.1")
        AppHost.awaitSettingsLoaded()
        val repo = SourceListRepo(App.instance.sourcesDataStore, App.instance)
        runBlocking { repo.saveSource(Local(Base64Codec.encode("Beach"), "/sdcard/DCIM/Beach")) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As a user: long press the card, choose Edit, type the new name and confirm.
        await(activity, "card") { nodeWith(activity, "Beach", SemanticsActions.OnLongClick) }.config[SemanticsActions.OnLongClick].action!!()
        await(activity, "Edit") { nodeWith(activity, "Edit", SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        await(activity, "name field") { nodeWith(activity, "Beach", SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!(AnnotatedString("Seaside"))
        val confirm = App.instance.getString(R.string.confirmText)
        await(activity, "confirm") { nodeWith(activity, confirm, SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        val names = await(activity, "renamed source") {
            runBlocking { repo.getSourcesFlow().sources }.map { Base64Codec.decode(it.name) }.takeIf { "Seaside" in it }
        }
        assertTrue(names.toString(), "Beach" !in names)
        assertEquals("/sdcard/DCIM/Beach", runBlocking { (repo.getSourcesFlow().sources.single { it.name == Base64Codec.encode("Seaside") } as Local).path })
    }
}
