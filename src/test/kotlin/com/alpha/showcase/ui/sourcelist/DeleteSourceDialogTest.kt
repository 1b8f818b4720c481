/*
 * Stores one Local source, starts MainActivity on a tall 600x1400 dp screen with native graphics,
 * and walks the delete flow: long-press the source's card, click Delete, then expect the
 * confirmation dialog's own title and buttons. Each action is fired by calling a semantics action
 * on the node that nodeWith finds, not by a pointer event. Between steps, showUntil renders frames
 * and polls the screen's texts until the expected one appears, writing each render to
 * target/screens/delete-source.png.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.SourceListRepo
import com.alpha.showcase.repo.sourcesDataStore
import com.alpha.showcase.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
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
class DeleteSourceDialogTest {
    /**
     * The app is stopped after every test.
     */
    @After
    fun stopApp() = AppHost.stopApp()

    /** The first node (depth first) that has [action] and holds [text] in itself or below. */
    private fun <T> nodeWith(activity: MainActivity, text: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<T>): SemanticsNode? {
        // True when the node or any descendant has a Text entry equal to text. The search runs
        // over the unmerged tree, so text held by a child still counts for its clickable parent.
        fun holds(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any(::holds)
        // Children are searched before the node itself, so the deepest matching node wins. If
        // clickables are nested around the same text, the innermost one is returned.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::find) ?: node.takeIf { action in node.config && holds(it) }
        // Each semantics owner of the activity's off-screen scene is searched in turn.
        // composeScene is non-null only after setContent, otherwise the !! throws.
        return activity.composeScene!!.semanticsOwners.firstNotNullOfOrNull { find(it.unmergedRootSemanticsNode) }
    }

    /**
     * Runs at most 50 rounds. Each round renders one second of frames and reads the texts; if text
     * is there it stops, otherwise it sleeps 100 ms and idles 100 ms. The last text list is
     * returned even when text never showed, so the caller's assertion fails with that list as its
     * message.
     */
    private fun showUntil(activity: MainActivity, text: String): List<String> {
        var texts = emptyList<String>()
        for (attempt in 0 until 50) {
            AppHost.render(activity, "target/screens/delete-source.png", seconds = 1)
            texts = AppHost.texts(activity)
            if (text in texts) break
            Thread.sleep(100)
            AppHost.idle(100)
        }
        return texts
    }

    @Test
    fun deletingASourceAsksWithItsOwnTitleAndButtons() {
        AppHost.awaitSettingsLoaded()
        val app = App.instance
        // Saved before the activity is built, so the list can show it. The name is stored
        // Base64-encoded but shown decoded, so the screen is searched for "Holidays".
        runBlocking { SourceListRepo(app.sourcesDataStore, app).saveSource(Local(Base64Codec.encode("Holidays"), "/sdcard/DCIM/Holidays")) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle(1600)
        // The assertion message is the last polled text list, which shows what was on screen if
        // the card never appeared.
        assertTrue(showUntil(activity, "Holidays").toString(), "Holidays" in AppHost.texts(activity))

        // The long click goes to the innermost node that has OnLongClick and holds "Holidays",
        // which should bring up a Delete entry.
        nodeWith(activity, "Holidays", SemanticsActions.OnLongClick)!!.config[SemanticsActions.OnLongClick].action!!()
        assertTrue(showUntil(activity, "Delete").toString(), "Delete" in AppHost.texts(activity))
        // Delete is clicked through its semantics action on the innermost clickable holding that
        // text.
        nodeWith(activity, "Delete", SemanticsActions.OnClick)!!.config[SemanticsActions.OnClick].action!!()

        val texts = showUntil(activity, "Delete this source?")
        // The dialog must show its own question with Cancel and OK, all three in one poll.
        assertTrue(texts.toString(), texts.containsAll(listOf("Delete this source?", "Cancel", "OK")))
    }
}
