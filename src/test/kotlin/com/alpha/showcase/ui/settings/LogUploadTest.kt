package com.alpha.showcase.ui.settings

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.Dispatchers
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alpha.logging.XlogManager
import com.alpha.showcase.AppHost
import com.alpha.showcase.track.Analytics
import com.alpha.showcase.track.LocalSupabase
import com.alpha.showcase.track.LocalSupabaseTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import timber.log.Timber
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogUploadTest : LocalSupabaseTest() {
    @Test
    fun uploadSendsTheLogZipToThePresignedUrl() {
        awaitFileLogging()
        Timber.i("slideshow paused by the remote")
        // The upload-URL function answers with a presigned URL on the same server, which takes the PUT.
        answer = { call ->
            when {
                call.path.startsWith("/functions/v1/") -> LocalSupabase.Reply(
                    200, """{"isSuccess":true,"uploadUrl":"${supabase.url}/bucket/upload?signature=abc","fileUrl":"${supabase.url}/bucket/k"}"""
                )
                call.method == "PUT" -> LocalSupabase.Reply(200, "")
                else -> null
            }
        }

        var dismissed = false
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // As on Android, the dialog's coroutines run on the main thread (its toasts need the main looper).
        val metrics = activity.resources.displayMetrics
        val scene = ImageComposeScene(metrics.widthPixels, metrics.heightPixels, Density(metrics.density), Dispatchers.Main)
        activity.composeScene = scene
        activity.setContent { LogExportDialog(onDismiss = { dismissed = true }) }
        fun frames(until: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            var time = 0L
            do {
                AppHost.idle(50)
                scene.render(time)
                time += 100_000_000L
            } while (!until() && System.currentTimeMillis() < deadline)
        }
        frames { find(scene, "Upload") != null }
        click(scene, "Upload")
        frames { dismissed }
        assertTrue("the dialog closes after a successful upload", dismissed)
        assertEquals("Logs uploaded successfully", ShadowToast.getTextOfLatestToast())
        scene.close()

        val function = supabase.await { it.path.startsWith("/functions/v1/") }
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

    private fun find(scene: ImageComposeScene, text: String): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?: node.children.firstNotNullOfOrNull(::find)
        return scene.semanticsOwners.firstNotNullOfOrNull { find(it.unmergedRootSemanticsNode) }
    }

    private fun click(scene: ImageComposeScene, text: String) {
        val node = find(scene, text) ?: throw AssertionError("no \"$text\" on the screen")
        val center: Offset = node.boundsInWindow.center
        scene.sendPointerEvent(PointerEventType.Press, center)
        scene.sendPointerEvent(PointerEventType.Release, center)
    }
}
