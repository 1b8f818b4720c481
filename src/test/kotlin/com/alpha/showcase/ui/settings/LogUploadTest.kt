/*
 * Runs the log upload end to end against the local server of LocalSupabaseTest. A line is first
 * logged to the file log, and the app is then driven from its start through Settings to the upload
 * dialog. There the first request for an upload URL fails and the second succeeds. The test checks
 * the toasts, that the dialog stays open after the failure and closes after the success, and that
 * no zip is left in the cache folder after either try. It also checks that the PUT carries a zip
 * holding a README and the logged line.
 */
package com.alpha.showcase.ui.settings

import app.strings.StringTable
import androidx.compose.ui.semantics.SemanticsActions
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.track.Analytics
import com.alpha.showcase.track.LocalSupabase
import com.alpha.showcase.track.LocalSupabaseTest
import com.alpha.showcase.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h2400dp")
class LogUploadTest : LocalSupabaseTest() {
    @Test
    fun aLongPressOnTheVersionOpensTheUploadWhichSendsTheLogZipAndAFailedTryLeavesTheDialogOpen() {
        // The line logged next must reach the log files that the zip is built from, so file
        // logging has to be running first.
        awaitFileLogging()
        Timber.i("slideshow paused by the remote")
        // The upload-URL function fails once, then answers with a presigned URL on the same server, which takes the PUT.
        val functionCalls = AtomicInteger()
        // Each call to the local server is answered here by path and method: the first function
        // call gets a 503, later function calls get the URL pair, and any PUT gets an empty 200.
        answer = { call ->
            when {
                // Because && stops first, getAndIncrement runs only for function paths, so
                // functionCalls counts function calls alone.
                call.path.startsWith("/functions/v1/") && functionCalls.getAndIncrement() == 0 -> LocalSupabase.Reply(503, """{"error":"busy"}""")
                call.path.startsWith("/functions/v1/") -> LocalSupabase.Reply(
                    200, """{"isSuccess":true,"uploadUrl":"${supabase.url}/bucket/upload?signature=abc","fileUrl":"${supabase.url}/bucket/k"}"""
                )
                call.method == "PUT" -> LocalSupabase.Reply(200, "")
                else -> null
            }
        }

        // From the app's start: the gear, then a long press on the version in About opens the dialog.
        val main = AppHost.start(MainActivity::class.java)
        AppHost.tap(main, "Settings")
        AppHost.longPress(main, "v1.0.51.0d4da9d8(101104)")
        AppHost.tap(main, "Upload")
        // Back to the button once the failed request is handled.
        AppHost.await(main, "the button again") { AppHost.nodeWith(main, "Upload", SemanticsActions.OnClick).takeIf { functionCalls.get() == 1 } }
        assertTrue(ShadowToast.showedToast("Failed to get upload URL: " + StringTable.lookup(-3209794451698L)))
        assertTrue("the dialog stays open for another try", "Log export" in AppHost.texts(main))
        // Zips named showcase_xlogs_ in the cache folder; the failed try and the successful one
        // are each expected to leave none.
        fun zipsLeft() = App.instance.cacheDir.list()!!.filter { it.startsWith("showcase_xlogs_") }
        assertEquals(listOf<String>(), zipsLeft())
        AppHost.tap(main, "Upload")
        // The dialog closes after a successful upload.
        AppHost.await(main, "the dialog to close") { ("Log export" !in AppHost.texts(main)).takeIf { it } }
        assertEquals(listOf<String>(), zipsLeft())
        assertTrue(ShadowToast.showedToast("Logs uploaded successfully"))

        // The last function call is the successful one; its body must name a file starting logs_
        // with this device's id, and the zip content type.
        val function = supabase.calls.last { it.path.startsWith("/functions/v1/") }
        val deviceId = Analytics.requireInstance().deviceId
        assertTrue(function.text, function.text.contains("\"logs_${deviceId}_") && function.text.contains("application/zip"))
        val put = supabase.await { it.method == "PUT" }
        assertEquals("/bucket/upload", put.path)
        assertEquals("signature=abc", put.query)
        assertEquals("application/zip", put.headers["content-type"])
        val names = mutableListOf<String>()
        var logs = ""
        // Collects every entry name, and the text of the entries under logs/, so the README and
        // the logged line can be checked.
        ZipInputStream(put.body.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach {
                names += it.name
                if (it.name.startsWith("logs/")) logs += zip.readBytes().decodeToString()
            }
        }
        assertTrue(names.toString(), "README.txt" in names)
        assertTrue(logs, logs.contains("slideshow paused by the remote"))
    }
}
