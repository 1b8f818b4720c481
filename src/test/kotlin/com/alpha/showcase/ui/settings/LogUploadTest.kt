package com.alpha.showcase.ui.settings

import app.strings.StringTable
import com.alpha.showcase.MainThreadScene
import com.alpha.showcase.app.App
import com.alpha.showcase.track.Analytics
import com.alpha.showcase.track.LocalSupabase
import com.alpha.showcase.track.LocalSupabaseTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class LogUploadTest : LocalSupabaseTest() {
    @Test
    fun uploadSendsTheLogZipToThePresignedUrlAndAFailedTryLeavesTheDialogOpen() {
        awaitFileLogging()
        Timber.i("slideshow paused by the remote")
        // The upload-URL function fails once, then answers with a presigned URL on the same server, which takes the PUT.
        val functionCalls = AtomicInteger()
        answer = { call ->
            when {
                call.path.startsWith("/functions/v1/") && functionCalls.getAndIncrement() == 0 -> LocalSupabase.Reply(503, """{"error":"busy"}""")
                call.path.startsWith("/functions/v1/") -> LocalSupabase.Reply(
                    200, """{"isSuccess":true,"uploadUrl":"${supabase.url}/bucket/upload?signature=abc","fileUrl":"${supabase.url}/bucket/k"}"""
                )
                call.method == "PUT" -> LocalSupabase.Reply(200, "")
                else -> null
            }
        }

        var dismissed = false
        MainThreadScene { LogExportDialog(onDismiss = { dismissed = true }) }.use { scene ->
            scene.click("Upload")
            // Back to the button once the failed request is handled.
            scene.frames { functionCalls.get() == 1 && scene.find("Upload") != null }
            assertTrue(ShadowToast.showedToast("Failed to get upload URL: " + StringTable.lookup(-3209794451698L)))
            assertFalse("the dialog stays open for another try", dismissed)
            fun zipsLeft() = App.instance.cacheDir.list()!!.filter { it.startsWith("showcase_xlogs_") }
            assertEquals(listOf<String>(), zipsLeft())
            scene.click("Upload")
            scene.frames { dismissed }
            assertEquals(listOf<String>(), zipsLeft())
        }
        assertTrue("the dialog closes after a successful upload", dismissed)
        assertTrue(ShadowToast.showedToast("Logs uploaded successfully"))

        val function = supabase.calls.last { it.path.startsWith("/functions/v1/") }
        val deviceId = Analytics.requireInstance().deviceId
        assertTrue(function.text, function.text.contains("\"logs_${deviceId}_") && function.text.contains("application/zip"))
        val put = supabase.await { it.method == "PUT" }
        assertEquals("/bucket/upload", put.path)
        assertEquals("signature=abc", put.query)
        assertEquals("application/zip", put.headers["content-type"])
        val names = mutableListOf<String>()
        var logs = ""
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
