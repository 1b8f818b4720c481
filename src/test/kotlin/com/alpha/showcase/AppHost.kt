package com.alpha.showcase

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.getOrNull
import com.alpha.showcase.app.App
import kotlinx.coroutines.cancel
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The host's part of a run: waits for App.onCreate's settings load, lets the main looper run, renders
 * an activity's composition to a PNG, and ends the app's coroutines as a process end would.
 */
object AppHost {
    fun awaitSettingsLoaded(timeoutMs: Long = 10_000) {
        val end = System.currentTimeMillis() + timeoutMs
        while (runCatching { App.pageHeightFlow }.isFailure) {
            check(System.currentTimeMillis() < end) { "settings never loaded" }
            Thread.sleep(20)
        }
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Renders frames up to [seconds] of animation time and writes the last one. */
    fun render(activity: ComponentActivity, file: String, seconds: Int = 4): org.jetbrains.skia.Image {
        val scene = activity.composeScene!!
        for (frame in 0 until seconds * 10) scene.render(frame * 100_000_000L)
        val image = scene.render(seconds * 1_000_000_000L)
        File(file).apply { parentFile.mkdirs() }.writeBytes(image.encodeToData()!!.bytes)
        return image
    }

    /** The texts and content descriptions on the activity's screen. */
    fun texts(activity: ComponentActivity): List<String> {
        val found = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.forEach { found += it.text }
            node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.let { found += it }
            node.children.forEach(::walk)
        }
        activity.composeScene!!.semanticsOwners.forEach { walk(it.unmergedRootSemanticsNode) }
        return found
    }

    fun stopApp() {
        runCatching { App.appScope.cancel() }
    }
}
