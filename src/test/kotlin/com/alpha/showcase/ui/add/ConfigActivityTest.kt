/*
 * Drives ConfigActivity through its Compose semantics tree rather than through views. open starts
 * the activity with a test's extras. nodes renders a frame and flattens every semantics owner's
 * tree. fill and click find nodes by the text they or their children show and invoke their SetText
 * or OnClick actions. Results are read back through SourceListRepo, where names are kept
 * Base64-encoded, so stored encodes before looking up. savesItsSource and refusesUnlinkedDrive
 * bundle these steps for the per-type tests, which differ only in type number, expected class and
 * field labels.
 */
package com.alpha.showcase.ui.add

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.alpha.networkfile.storage.drive.RDropBox
import com.alpha.networkfile.storage.drive.RGoogleDrive
import com.alpha.networkfile.storage.drive.RGooglePhotos
import com.alpha.networkfile.storage.drive.ROneDrive
import com.alpha.networkfile.storage.external.AlbumSource
import com.alpha.networkfile.storage.external.GitHubSource
import com.alpha.networkfile.storage.external.GiteeSource
import com.alpha.networkfile.storage.external.ImmichSource
import com.alpha.networkfile.storage.external.PexelsSource
import com.alpha.networkfile.storage.external.RssSource
import com.alpha.networkfile.storage.external.S3Source
import com.alpha.networkfile.storage.external.TMDBSource
import com.alpha.networkfile.storage.external.UnSplashSource
import com.alpha.networkfile.storage.external.WeiboSource
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.storage.remote.WebDav
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.showcase.AppHost
import com.alpha.showcase.R
import com.alpha.showcase.repo.FolderServers
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.SourceListRepo
import com.alpha.showcase.repo.sourcesDataStore
import com.alpha.showcase.ui.ConfigActivity
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import remote.RemoteApi

/**
 * ConfigActivity as the source list opens it, one page per type: the page shows its own labels, a
 * save with a required field left empty stores nothing, a filled page stores a source of its type
 * and closes; a stored source opened to edit is saved under its new name; the Test button reports what a local
 * server answers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h1400dp")
class ConfigActivityTest {
    /**
     * Each test starts the app afresh, so it is stopped after every test, whether it passed or
     * failed.
     */
    @After
    fun stopApp() = AppHost.stopApp()

    /**
     * Settings must be loaded before the activity starts; the intent block lets a test add extras
     * such as "type" or "edit".
     */
    private fun open(intent: Intent.() -> Unit): ConfigActivity {
        AppHost.awaitSettingsLoaded()
        // App's cipher names its algorithm in a hidden string; passwords are kept as typed here.
        PasswordEncryptor.configure({ it }, { it })
        // The page's coroutines run on the main looper, as on Android (its toasts need it)
        return AppHost.start(ConfigActivity::class.java, Intent(App.instance, ConfigActivity::class.java).apply(intent))
    }

    /**
     * Draws one frame first with no extra time, so the semantics read afterwards match the latest
     * state; screenshot is the path passed to render.
     */
    private fun nodes(activity: ConfigActivity, screenshot: String = "target/screens/config.png"): List<SemanticsNode> {
        AppHost.render(activity, screenshot, seconds = 0)
        val all = mutableListOf<SemanticsNode>()
        // Depth-first, each parent before its children, over the unmerged trees, so text fields
        // and buttons appear as separate nodes.
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        activity.composeScene!!.semanticsOwners.forEach { walk(it.unmergedRootSemanticsNode) }
        return all
    }

    /**
     * True when this node or any descendant holds a Text entry exactly equal to text, so a field
     * whose label sits inside it matches that label.
     */
    private fun SemanticsNode.shows(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || children.any { it.shows(text) }

    /** Types into the field labelled [label]; "Name#2" is the second field of that label. */
    private fun fill(activity: ConfigActivity, label: String, value: String) {
        // Editable nodes whose subtree shows the label, in tree order; the "#n" suffix is dropped
        // for the match.
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null && it.shows(label.substringBefore('#')) }
        // The suffix picks the n-th match, defaulting to 1: "Name#2" gives index 1 and "Name"
        // gives index 0; too few matches throws.
        val field = fields[(label.substringAfter('#', "1").toInt()) - 1]
        // Replaces the field's whole value at once rather than typing key by key.
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
    }

    private fun click(activity: ConfigActivity, text: String) {
        // The last match in tree order is taken, so a clickable node nested inside a clickable
        // parent that shows the same text wins over the parent.
        nodes(activity).last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.shows(text) }
            .config[SemanticsActions.OnClick].action!!()
        // Five rounds of a 20 ms idle plus a redraw let the click's state changes and follow-up
        // work settle before the caller reads the screen.
        for (frame in 0 until 5) { AppHost.idle(20); nodes(activity) }
    }

    private fun stored(name: String): RemoteApi? = runBlocking {
        // Null when no stored source carries the encoded name.
        SourceListRepo(App.instance.sourcesDataStore, App.instance).getSourcesFlow().sources.firstOrNull { it.name == Base64Codec.encode(name) }
    }

    private fun awaitFinish(activity: ConfigActivity) {
        // Up to 60 rounds of roughly 20 ms idle plus 20 ms sleep; if the page never finishes this
        // returns quietly, and callers assert isFinishing themselves.
        for (attempt in 0 until 60) {
            if (activity.isFinishing) return
            AppHost.idle(20)
            nodes(activity)
            Thread.sleep(20)
        }
    }

    /** Fills [fields] (label to value, the name first) but leaves [required] empty, saves; then fills it and saves again. */
    private fun savesItsSource(type: Int, expected: KClass<*>, required: String?, vararg fields: Pair<String, String>, save: String = "Save") {
        val activity = open { putExtra("type", type) }
        val shown = nodes(activity, "target/screens/config-$type.png")
        // Every label must be on the page before anything is typed; the failure message lists the
        // texts the activity shows.
        for ((label, _) in fields) assertTrue("$type shows $label: " + AppHost.texts(activity), shown.any { it.shows(label.substringBefore('#')) })
        // The first pair is the source's name, used later to find what was stored.
        val name = fields.first().second
        if (required != null) {
            // First pass: the required field gets "" while the others get their values, so the
            // save has to be refused.
            for ((label, value) in fields) fill(activity, label, if (label == required) "" else value)
            click(activity, save)
            // Nothing stored and the page still open together show that the empty required field
            // blocked the save.
            assertEquals("$type: saved without $required", null, stored(name))
            assertFalse(activity.isFinishing)
            // Only the required field is filled now; the others keep what the first pass typed.
            fill(activity, required, fields.first { it.first == required }.second)
        } else {
            for ((label, value) in fields) fill(activity, label, value)
        }
        click(activity, save)
        awaitFinish(activity)
        // The stored source must be an instance of the expected class, and the page must have
        // closed.
        val source = stored(name)
        assertTrue("$type stored $source", expected.isInstance(source))
        assertTrue(activity.isFinishing)
    }

    /** A cloud drive's page keeps its save closed until an account is linked (rclone's sign-in is not here). */
    private fun refusesUnlinkedDrive(type: Int, title: String) {
        val activity = open { putExtra("type", type) }
        // The title confirms which drive's page opened.
        assertTrue(nodes(activity, "target/screens/config-$type.png").any { it.shows(title) })
        fill(activity, "Name", "Drive$type")
        click(activity, "Save")
        // Only the name is filled; with no linked account, nothing may be stored and the page
        // stays open.
        assertEquals(null, stored("Drive$type"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun smb() = savesItsSource(1, Smb::class, "Host", "Name" to "Nas", "Host" to "127.0.0.1", "Username" to "guest", "Password" to "pw", "Path" to "/photos")

    @Test
    fun ftp() = savesItsSource(2, Ftp::class, "Host", "Name" to "FtpBox", "Host" to "127.0.0.1", "Username" to "guest", "Password" to "pw", "Path" to "/photos")

    @Test
    fun sftp() = savesItsSource(3, Sftp::class, "Host", "Name" to "Shell", "Host" to "127.0.0.1", "Port" to "22", "Username" to "me", "Password" to "pw", "Path" to "/photos")

    @Test
    fun webdav() = savesItsSource(4, WebDav::class, "Location", "Name" to "Dav", "Location" to "http://127.0.0.1:8080/dav", "Username" to "me", "Password" to "pw", "Path" to "/photos")

    @Test
    fun googleDrive() = refusesUnlinkedDrive(5, "Add Google Drive Source")

    @Test
    fun oneDrive() = refusesUnlinkedDrive(6, "Add OneDrive Source")

    @Test
    fun dropbox() = refusesUnlinkedDrive(7, "Add Dropbox Source")

    @Test
    fun googlePhotos() = refusesUnlinkedDrive(8, "Add Google Photos Source")

    /**
     * With required set to "Name", the name is the only field filled: empty it blocks the save,
     * filled it saves.
     */
    @Test
    fun tmdb() = savesItsSource(101, TMDBSource::class, "Name", "Name" to "Movies")

    @Test
    fun github() = savesItsSource(102, GitHubSource::class, "Repository URL", "Name" to "Repo", "Repository URL" to "https://github.com/owner/pictures", "Branch" to "main")

    @Test
    fun unsplash() = savesItsSource(103, UnSplashSource::class, "Name", "Name" to "Topics")

    @Test
    fun gitee() = savesItsSource(104, GiteeSource::class, "Owner", "Name" to "Mirror", "Repository URL" to "https://gitee.com/owner/pictures", "Owner" to "owner", "Repository" to "pictures", "Branch" to "master")

    @Test
    fun pexels() = savesItsSource(105, PexelsSource::class, "Name", "Name" to "Stock")

    @Test
    fun immich() = savesItsSource(106, ImmichSource::class, "Server address", "Name" to "Library", "Server address" to "http://127.0.0.1", "Port" to "2283", "API key" to "key")

    /**
     * This page labels its name field "Display name" and its save button "保存", so the save label
     * is passed explicitly.
     */
    @Test
    fun weibo() = savesItsSource(107, WeiboSource::class, "Weibo UID", "Display name" to "Posts", "Weibo UID" to "1234567890", save = "保存")

    @Test
    fun album() = savesItsSource(108, AlbumSource::class, "Playlist link", "Name" to "Songs", "Playlist link" to "https://y.qq.com/n/ryqq/playlist/1")

    @Test
    fun s3() = savesItsSource(109, S3Source::class, "Bucket", "Name" to "Bucket", "Endpoint" to "http://127.0.0.1:9000", "Access Key" to "ak", "Secret Key" to "sk", "Bucket" to "pictures")

    /**
     * The page shows two fields labelled "Name"; the second, addressed as "Name#2", receives the
     * feed URL and is the required one.
     */
    @Test
    fun rss() = savesItsSource(110, RssSource::class, "Name#2", "Name" to "Feed", "Name#2" to "https://example.com/feed.xml")

    @Test
    fun typedAddressesKeepTheirNameAndHost() {
        // The name follows the repository URL while it is typed, not its first valid prefix.
        val gitee = open { putExtra("type", 104) }
        // No Name is filled, so the source can only be found as "pictures" if the page takes its
        // name from the final URL.
        fill(gitee, "Repository URL", "https://gitee.com/owner/p")
        fill(gitee, "Repository URL", "https://gitee.com/owner/pictures")
        fill(gitee, "Branch", "master")
        click(gitee, "Save")
        awaitFinish(gitee)
        assertTrue(stored("pictures") is GiteeSource)
        // A typed port goes between the server address's host and its path.
        val immich = open { putExtra("type", 106) }
        fill(immich, "Server address", "http://127.0.0.1/")
        fill(immich, "Port", "2283")
        // Any node whose editable text equals the combined address passes, wherever on the page it
        // sits.
        assertTrue(nodes(immich).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "http://127.0.0.1:2283/" })
    }

    @Test
    fun editRenamesAStoredSource() {
        AppHost.awaitSettingsLoaded()
        // Saved directly through SourceListRepo with the name already encoded, the same form the
        // page stores.
        val nas = Smb(host = "127.0.0.1", user = "guest", passwd = "", name = Base64Codec.encode("NAS"), path = "/photos")
        runBlocking { SourceListRepo(App.instance.sourcesDataStore, App.instance).saveSource(nas) }
        // The edit extra is the source encoded as JSON under the RemoteApi type.
        val activity = open { putExtra("edit", SerializerHolder.json.encodeToString<RemoteApi>(nas)) }
        fill(activity, "Name", "Archive")
        click(activity, "Save")
        awaitFinish(activity)
        // The old name must be gone, so an edit replaces the entry instead of adding a second one.
        assertEquals(null, stored("NAS"))
        val renamed = stored("Archive") as Smb
        // copy takes id, addTime and the new name from the result, so every other field must come
        // through the edit unchanged.
        assertEquals(nas.copy(id = renamed.id, addTime = renamed.addTime, name = Base64Codec.encode("Archive")), renamed)
    }

    @Test
    fun aConnectionTestReportsTheServersAnswer() = FolderServers.ftp(FolderServers.folder()).use { server ->
        val activity = open { putExtra("type", 2) }
        // The port is the server's own; the username comes from FolderServers and the password is
        // typed per attempt.
        for ((label, value) in listOf("Name" to "Probe", "Host" to "127.0.0.1", "Port" to "${server.port}", "Username" to FolderServers.USER, "Path" to "/")) {
            fill(activity, label, value)
        }
        // Index 0 is the failure text and index 1 the success text, both read from resources.
        val results = listOf(R.string.test_failed, R.string.test_success).map { App.instance.getString(it) }
        // Clears earlier toasts so an old result can't match, types the password and taps Test,
        // then polls up to 200 rounds for either result toast; returns null if neither appears.
        fun tested(password: String): String? {
            ShadowToast.reset()
            fill(activity, "Password", password)
            click(activity, "Test")
            for (attempt in 0 until 200) {
                results.firstOrNull { ShadowToast.showedToast(it) }?.let { return it }
                shadowOf(Looper.getMainLooper()).idle()
                nodes(activity)
                Thread.sleep(20)
            }
            return null
        }
        // On the same page, a wrong password must yield the failure toast and the server's
        // password the success toast.
        assertEquals(results[0], tested("wrong"))
        assertEquals(results[1], tested(FolderServers.PASSWORD))
    }
}
