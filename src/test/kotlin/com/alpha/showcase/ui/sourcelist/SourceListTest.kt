/*
 * Drives the source list end to end on a tall 600x1400 dp screen with native graphics. Sources
 * stored through SourceListRepo must appear as cards on MainActivity, and the add, edit and rename
 * flows, driven through Compose semantics, must store what they show. Config pages and the folder
 * picker run as their own activities, started from the for-result requests that MainActivity
 * records. Their results are handed back by hand with receiveResult. Duplicate names are checked
 * both in the repository, where saving a taken name keeps the first source, and in the UI, where a
 * toast refuses the name. type finds a text field by its label and sets its text; storedNames
 * reads the stored names fresh.
 */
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
import android.Manifest
import androidx.activity.ComponentActivity
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.ui.ConfigActivity
import com.alpha.showcase.ui.DelegateActivity
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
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
    /**
     * The app is stopped after every test.
     */
    @After
    fun stopApp() = AppHost.stopApp()

    @Test
    fun savedSourcesShowOnTheMainScreenAndADuplicateNameIsRefused() {
        AppHost.awaitSettingsLoaded()
        val app = App.instance
        val repo = SourceListRepo(app.sourcesDataStore, app)
        runBlocking {
            // The count is taken first because the store may already hold sources, so only the
            // growth is checked.
            val before = repo.getSourcesFlow().sources.size
            repo.saveSource(Local(Base64Codec.encode("Holidays"), "/sdcard/DCIM/Holidays"))
            repo.saveSource(Local(Base64Codec.encode("Family"), "/sdcard/Pictures/Family"))
            repo.saveSource(Smb(host = "127.0.0.1", user = "guest", passwd = "", name = Base64Codec.encode("NAS"), path = "/photos"))
            // A second Family with another path must be refused by the repository.
            repo.saveSource(Local(Base64Codec.encode("Family"), "/sdcard/Other"))
            val sources = repo.getSourcesFlow().sources
            // Four saves but only three new sources, because the duplicate Family was dropped.
            assertEquals(before + 3, sources.size)
            // The Family that remains is the first one, with its original path.
            assertEquals("/sdcard/Pictures/Family", (sources.single { it.name == Base64Codec.encode("Family") } as Local).path)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle(1600)
        var texts = emptyList<String>()
        // At most 50 polls. NAS was saved last, so the loop stops once it shows; each round
        // renders one second to target/screens/sources.png.
        for (attempt in 0 until 50) {
            AppHost.render(activity, "target/screens/sources.png", seconds = 1)
            texts = AppHost.texts(activity)
            if ("NAS" in texts) break
            Thread.sleep(100)
            AppHost.idle(100)
        }
        // The cards show the decoded names, although the names are stored Base64-encoded.
        assertTrue(texts.toString(), texts.containsAll(listOf("Holidays", "Family", "NAS")))
    }

    /**
     * Searches every semantics owner for the last node, in traversal order, that has a SetText
     * action and shows label in itself or below. An empty label matches any field, which means the
     * last text field on screen. The search is repeated through AppHost.await until a field is
     * found.
     */
    private fun type(activity: ComponentActivity, label: String, value: String) {
        fun shows(node: SemanticsNode): Boolean = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true || node.children.any(::shows)
        val field = AppHost.await(activity, "field $label") {
            val all = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
            activity.composeScene!!.semanticsOwners.forEach { walk(it.unmergedRootSemanticsNode) }
            all.lastOrNull { SemanticsActions.SetText in it.config && (label.isEmpty() || shows(it)) }
        }
        // SetText replaces the field's whole text with value.
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
    }

    /**
     * Builds a new repository on each call, so the result reflects what the store holds at that
     * moment; names come back decoded.
     */
    private fun storedNames() = runBlocking { SourceListRepo(App.instance.sourcesDataStore, App.instance).getSourcesFlow().sources }.map { Base64Codec.decode(it.name) }

    @Test
    fun aConfigPagesSaveShowsItsCardAndARenameOntoAStoredNameKeepsBoth() {
        PasswordEncryptor.configure({ it }, { it })
        val main = AppHost.start(MainActivity::class.java)
        // Waits for the stored Sample card, which the rename later in this test collides with.
        AppHost.await(main, "Sample") { AppHost.nodeWith(main, "Sample", SemanticsActions.OnClick) }
        // "+", SMB, the page filled and saved: the card shows in the same activity once the page returns.
        AppHost.tap(main, App.instance.getString(R.string.sourceIconDescription))
        AppHost.tap(main, "SMB")
        // Tapping SMB starts ConfigActivity for a result. Robolectric only records the request, so
        // the test starts the page itself from that intent.
        val request = shadowOf(main).nextStartedActivityForResult
        // The list recomposes while the page is open: the type picker closes.
        AppHost.await(main, "the type picker to close") { (AppHost.nodeWith(main, "FTP", SemanticsActions.OnClick) == null).takeIf { it } }
        // The page runs as a separate activity with the intent the request carried.
        val page = AppHost.start(ConfigActivity::class.java, request.intent)
        // Each labelled field is filled in turn through type.
        for ((label, value) in listOf("Name" to "Nas", "Host" to "127.0.0.1", "Username" to "guest", "Password" to "pw", "Path" to "/photos")) type(page, label, value)
        AppHost.tap(page, "Save")
        // Save must finish the page; its result is taken only after that.
        AppHost.await(page, "the page's result") { page.isFinishing.takeIf { it } }
        // Robolectric calls MainActivity's onActivityResult with the original request code.
        // ComponentActivity hands that to ActivityResults.deliver, and so to the launcher that
        // started the page.
        shadowOf(main).receiveResult(request.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        AppHost.await(main, "the saved card") { AppHost.nodeWith(main, "Nas", SemanticsActions.OnLongClick) }

        // Renamed onto the stored "Sample": refused, and both stay stored and shown.
        AppHost.longPress(main, "Nas")
        AppHost.tap(main, "Edit")
        // Edit opens ConfigActivity for a result as well, so it is started by hand in the same
        // way.
        val edit = AppHost.start(ConfigActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
        type(edit, "Name", "Sample")
        // Cleared so that only toasts shown after this Save are checked.
        ShadowToast.reset()
        AppHost.tap(edit, "Save")
        // Taking a stored name is refused with the name_unavailable toast.
        AppHost.await(edit, "the refusal") { ShadowToast.showedToast(App.instance.getString(R.string.name_unavailable)).takeIf { it } }
        // A refused save leaves the page open.
        assertFalse(edit.isFinishing)
        // Both names are still stored, so the refused rename neither replaced nor removed either
        // source.
        assertTrue(storedNames().toString(), storedNames().containsAll(listOf("Nas", "Sample")))
        // The list keeps showing both cards.
        AppHost.await(main, "both cards") { AppHost.texts(main).takeIf { it.containsAll(listOf("Nas", "Sample")) } }
    }

    @Test
    fun aFolderPickedForANewLocalSourceIsStoredAndItsNameThenRefused() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val main = AppHost.start(MainActivity::class.java)
        // The FTP tile is awaited rather than Local, because "Local" can also be a card's label.
        // type with an empty label fills the last text field, the name box, before confirming.
        fun addLocal(name: String) {
            AppHost.tap(main, App.instance.getString(R.string.sourceIconDescription))
            // The picker's "Local" tile, not a Local card's label
            AppHost.await(main, "the type picker") { AppHost.nodeWith(main, "FTP", SemanticsActions.OnClick) }
            AppHost.tap(main, "Local")
            type(main, "", name)
            AppHost.tap(main, App.instance.getString(R.string.confirmText))
        }
        // "+", Local, a name, OK: the picker opens; its Confirm returns the folder, which is stored under the name.
        addLocal("Trips")
        // Confirming the name starts the folder picker for a result; the test waits until
        // Robolectric has recorded it.
        val request = AppHost.await(main, "the picker") { shadowOf(main).nextStartedActivityForResult }
        // The picker runs in DelegateActivity from the recorded intent.
        val picker = AppHost.start(DelegateActivity::class.java, request.intent)
        // Confirm is tapped without navigating, so the picker returns the folder it opened on.
        AppHost.tap(picker, App.instance.getString(R.string.confirm))
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppHost.await(main, "the new card") { AppHost.nodeWith(main, "Trips", SemanticsActions.OnLongClick) }
        val stored = runBlocking { SourceListRepo(App.instance.sourcesDataStore, App.instance).getSourcesFlow().sources }
        // That starting folder is what gets stored as the new source's path.
        assertEquals("/storage/emulated/0", (stored.single { it.name == Base64Codec.encode("Trips") } as Local).path)

        // The same name again: the duplicate hint, and nothing opens.
        ShadowToast.reset()
        // Adding the same name again must be stopped with the duplicate hint before any picker
        // starts.
        addLocal("Trips")
        AppHost.await(main, "the duplicate hint") { ShadowToast.showedToast(App.instance.getString(R.string.duplicateNameHint)).takeIf { it } }
        // Nothing is recorded as started for a result, so the picker never opened.
        assertEquals(null, shadowOf(main).nextStartedActivityForResult)
        // The first Trips is still stored exactly once.
        assertEquals(1, storedNames().count { it == "Trips" })
    }

    @Test
    fun editingALocalFolderRenamesItInPlace() {
        System.setProperty("showcase.server.host", "127.0.0.1")
        AppHost.awaitSettingsLoaded()
        val repo = SourceListRepo(App.instance.sourcesDataStore, App.instance)
        // Beach is stored Base64-encoded and Trips under its raw name, so both name forms are
        // covered.
        runBlocking { repo.saveSource(Local(Base64Codec.encode("Beach"), "/sdcard/DCIM/Beach")); repo.saveSource(Local("Trips", "/sdcard/DCIM/Trips")) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As a user: long press the card, choose Edit, type the new name and confirm.
        AppHost.longPress(activity, "Beach")
        AppHost.tap(activity, "Edit")
        // The name field is the SetText node that shows Beach; its text is replaced with Seaside.
        AppHost.await(activity, "name field") { AppHost.nodeWith(activity, "Beach", SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!(AnnotatedString("Seaside"))
        AppHost.tap(activity, App.instance.getString(R.string.confirmText))
        // Polls the store until some source's display name is Seaside, and returns those names.
        val names = AppHost.await(activity, "renamed source") {
            runBlocking { repo.getSourcesFlow().sources }.map { displayNameOf(it) }.takeIf { "Seaside" in it }
        }
        // The source is renamed, not copied: Beach is gone.
        assertTrue(names.toString(), "Beach" !in names)
        // The folder path is unchanged and only the name moved.
        assertEquals("/sdcard/DCIM/Beach", runBlocking { (repo.getSourcesFlow().sources.single { it.name == Base64Codec.encode("Seaside") } as Local).path })
        // A stored name that is not Base64 opens the same dialog under the name its card shows.
        AppHost.longPress(activity, "Trips")
        AppHost.tap(activity, "Edit")
        // The Edit dialog must show a name field holding Trips.
        AppHost.await(activity, "name field") { AppHost.nodeWith(activity, "Trips", SemanticsActions.SetText) }
        // Trips is removed with the same raw name and path it was saved with.
        runBlocking { repo.deleteSource(Local("Trips", "/sdcard/DCIM/Trips")) }
    }
}
