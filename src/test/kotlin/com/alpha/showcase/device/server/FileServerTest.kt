/*
 * Drives the main screen as a user would, opening a local folder source's editor, which brings up
 * the device's HTTP server. The test then exercises that server with OkHttp over loopback. Compose
 * is rendered natively in a tall window so the card and the menu appear in the semantics tree.
 * nodeWith finds nodes by text, and await idles, renders and polls. The checks cover the folder's
 * manager page, listing, a multi-file upload, download, delete, the sources API, the root listing
 * and deleting a source by its percent-encoded name.
 */
package com.alpha.showcase.device.server

import android.os.Environment
import android.os.Looper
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
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h1400dp")
class FileServerTest {
    private var activity: MainActivity? = null

    @After
    fun stop() {
        AppHost.stopApp()
        activity?.finish()
    }

    /** The first node on screen showing [text], or its nearest ancestor that has [action]. */
    private fun nodeWith(activity: MainActivity, text: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<*>): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? {
            // Matches a node whose own Text list holds an entry equal to text; unmerged trees are
            // searched, so a label sits on its own node rather than on the clickable card.
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
            return node.children.firstNotNullOfOrNull(::find)
        }
        // Searches each semantics owner's unmerged root, depth first, and takes the first hit.
        var node = activity.composeScene!!.semanticsOwners.firstNotNullOfOrNull { find(it.unmergedRootSemanticsNode) }
        // Climbs from the text node to the first ancestor carrying action, for example from the
        // "Holidays" label up to the card with OnLongClick; the result is null if no ancestor has
        // it.
        while (node != null && action !in node.config) node = node.parent
        return node
    }

    private fun <T : Any> await(what: String, poll: () -> T?): T {
        val end = System.currentTimeMillis() + 8000
        while (true) {
            poll()?.let { return it }
            check(System.currentTimeMillis() < end) { "no $what" }
            // Each try renders the activity into the screenshot file, then runs the main-looper
            // tasks that are due.
            AppHost.render(activity!!, "target/screens/file-server.png", seconds = 1)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun editingALocalFolderServesItsFilesOverHttp() {
        // The server's host is read from this system property; loopback lets the test's own client
        // reach it.
        System.setProperty("showcase.server.host", "127.0.0.1")
        AppHost.awaitSettingsLoaded()
        // Robolectric's external storage directory; the folder gets one 3-byte file that the first
        // listing must show.
        val folder = File(Environment.getExternalStorageDirectory(), "Holidays").apply { mkdirs() }
        File(folder, "beach.jpg").writeBytes(byteArrayOf(1, 2, 3))
        // The source is stored before MainActivity is built, so its card is in the stored list
        // when the screen loads.
        runBlocking { SourceListRepo(App.instance.sourcesDataStore, App.instance).saveSource(Local(Base64Codec.encode("Holidays"), folder.path)) }

        // As a user: long press the folder's card, choose Edit; while the editor shows, the server runs.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { activity = it }
        AppHost.idle(1600)
        await("Holidays card") { nodeWith(main, "Holidays", SemanticsActions.OnLongClick) }
            .config[SemanticsActions.OnLongClick].action!!.invoke()
        await("Edit action") { nodeWith(main, "Edit", SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The editor's server listens on 12123; a successful connect ends the wait.
        await("server on 12123") {
            runCatching { Socket().use { it.connect(InetSocketAddress("127.0.0.1", 12123), 200) } }.getOrNull()
        }

        val http = OkHttpClient()
        // The folder path is URL-encoded once here, and each call appends its own action.
        val base = "http://127.0.0.1:12123/filemanager?path=" + URLEncoder.encode(folder.path, "UTF-8")
        // Reads the whole body and closes the response; the status code is not checked, so a
        // failure shows up as wrong content.
        fun call(request: Request) = http.newCall(request).execute().use { it.body!!.bytes() }
        // The folder's web manager, named after the source and pointed at its folder.
        val page = String(call(Request.Builder().url("http://127.0.0.1:12123/m/Holidays").build()))
        // Both the folder path and the source's decoded name have to appear in the page, the first
        // in its script and the second in its title.
        assertTrue(page, page.contains("const DEFAULT_DIRECTORY = '${folder.path}';") && page.contains("<title>Showcase Gallery: Holidays</title>"))
        fun get(query: String) = call(Request.Builder().url("$base&$query").build())
        // Takes the file names from the JSON listing and sorts them, so the server's order does
        // not matter.
        fun listed() = JSONObject(String(get("action=list&format=json"))).getJSONArray("files").let { files ->
            (0 until files.length()).map { files.getJSONObject(it).getString("name") }.sorted()
        }

        assertEquals(listOf("beach.jpg"), listed())
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "hills.jpg", byteArrayOf(4, 5, 6, 7).toRequestBody("image/jpeg".toMediaType()))
            .addFormDataPart("file", "lake.jpg", byteArrayOf(8, 9).toRequestBody("image/jpeg".toMediaType()))
            .build()
        // The two files travel as two "file" parts of a single multipart body.
        val uploaded = JSONObject(String(call(Request.Builder().url("$base&action=upload&format=json").post(upload).build())))
        assertEquals(uploaded.toString(), "success", uploaded.getString("status"))
        assertEquals(listOf("beach.jpg", "hills.jpg", "lake.jpg"), listed())
        // Each file of one upload keeps its own bytes.
        assertArrayEquals(byteArrayOf(8, 9), File(folder, "lake.jpg").readBytes())
        val hills = URLEncoder.encode(File(folder, "hills.jpg").path, "UTF-8")
        // Download takes the file's full path rather than the base folder plus a name.
        assertArrayEquals(byteArrayOf(4, 5, 6, 7), call(Request.Builder().url("http://127.0.0.1:12123/filemanager?action=download&path=$hills").build()))
        // Delete's response body is ignored; the next listing and the existence check prove the
        // file is gone.
        call(Request.Builder().url("http://127.0.0.1:12123/filemanager?action=delete&format=json&path=$hills").build())
        assertEquals(listOf("beach.jpg", "lake.jpg"), listed())
        assertFalse(File(folder, "hills.jpg").exists())

        // The source list API answers with the stored sources, the edited folder among them.
        val sources = JSONObject(String(call(Request.Builder().url("http://127.0.0.1:12123/api/sources").build()))).getJSONArray("sources")
        // Sources without a path field do not match.
        assertTrue(sources.toString(), (0 until sources.length()).any { sources.getJSONObject(it).optString("path") == folder.path })

        // The device's root listing links each file by its path, and that link serves the file.
        assertTrue(String(call(Request.Builder().url("http://127.0.0.1:12123/").build())).contains(folder.path))
        // The file's absolute path is used directly as the URL path.
        assertArrayEquals(byteArrayOf(8, 9), call(Request.Builder().url("http://127.0.0.1:12123" + File(folder, "lake.jpg").path).build()))

        // A stored name whose Base64 form holds a '+' is deleted by its percent-encoded name.
        val repo = SourceListRepo(App.instance.sourcesDataStore, App.instance)
        val plus = Base64Codec.encode("Hi~")
        runBlocking { repo.saveSource(Local(plus, folder.path)) }
        // URLEncoder turns '+' into %2B, so the server must decode it back to '+' to find the
        // stored name.
        call(Request.Builder().url("http://127.0.0.1:12123/api/sources/" + URLEncoder.encode(plus, "UTF-8")).delete().build())
        // Reads the stored list again to confirm that the name is gone.
        assertFalse(runBlocking { repo.getSourcesFlow().sources.any { it.name == plus } })
    }
}
