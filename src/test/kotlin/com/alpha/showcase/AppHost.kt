package com.alpha.showcase

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import com.alpha.showcase.app.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.robolectric.Robolectric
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

    private var frameTime = 0L

    /** Renders the next frame, 100 ms of animation after the last, and writes it. */
    fun frame(activity: ComponentActivity, file: String) {
        frameTime += 100_000_000L
        File(file).apply { parentFile.mkdirs() }.writeBytes(activity.composeScene!!.render(frameTime).encodeToData()!!.bytes)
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

    /** Builds [activity] from [intent] with its composition's coroutines on the main looper, as on Android (toasts need it). */
    fun <A : ComponentActivity> start(activity: Class<A>, intent: Intent? = null): A {
        awaitSettingsLoaded()
        val controller = Robolectric.buildActivity(activity, intent)
        val metrics = App.instance.resources.displayMetrics
        controller.get().composeScene = ImageComposeScene(metrics.widthPixels, metrics.heightPixels, Density(metrics.density), Dispatchers.Main)
        return controller.setup().get()
    }

    /**
     * A node showing [text] (or holding it as typed text, or describing itself so) that has [action], itself or
     * through its nearest ancestor; the topmost (a dialog's) first.
     */
    fun nodeWith(activity: ComponentActivity, text: String, action: SemanticsPropertyKey<*>): SemanticsNode? {
        val found = mutableListOf<SemanticsNode>()
        fun find(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                node.config.getOrNull(SemanticsProperties.EditableText)?.text == text ||
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
            ) found += node
            node.children.forEach(::find)
        }
        activity.composeScene!!.semanticsOwners.forEach { find(it.unmergedRootSemanticsNode) }
        return found.asReversed().firstNotNullOfOrNull { generateSequence(it) { node -> node.parent }.firstOrNull { node -> action in node.config } }
    }

    /** Renders the activity's screen, running the main looper, until [poll] gives a value (up to 10 s). */
    fun <T : Any> await(activity: ComponentActivity, what: String, poll: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            poll()?.let { return it }
            frame(activity, "target/screens/${activity.javaClass.simpleName}.png")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        throw AssertionError("no $what in " + texts(activity))
    }

    fun tap(activity: ComponentActivity, text: String) =
        await(activity, "\"$text\"") { nodeWith(activity, text, SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()

    fun longPress(activity: ComponentActivity, text: String) =
        await(activity, "\"$text\"") { nodeWith(activity, text, SemanticsActions.OnLongClick) }.config[SemanticsActions.OnLongClick].action!!()

    fun stopApp() {
        runCatching { App.appScope.cancel() }
    }
}
