package com.alpha.showcase

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.Dispatchers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * An activity whose composition runs its coroutines on the main looper, as on Android (a dialog's
 * toasts and view models need it): frames are rendered while the looper runs, and a text or an icon's
 * description is clicked where it is drawn.
 */
class MainThreadScene(content: @Composable () -> Unit) : AutoCloseable {
    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val scene: ImageComposeScene
    private var time = 0L

    init {
        val metrics = activity.resources.displayMetrics
        scene = ImageComposeScene(metrics.widthPixels, metrics.heightPixels, Density(metrics.density), Dispatchers.Main)
        activity.composeScene = scene
        activity.setContent(content = content)
    }

    /**
     * Renders frames, running what is posted to the main looper between them, until [until] holds or 10 s pass.
     * The looper's clock is not moved on: the frames carry the composition's time.
     */
    fun frames(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            scene.render(time)
            time += 100_000_000L
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    fun find(label: String): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
        } ?: node.children.firstNotNullOfOrNull(::find)
        return scene.semanticsOwners.firstNotNullOfOrNull { find(it.unmergedRootSemanticsNode) }
    }

    /** Waits for [label] to show, then taps it. */
    fun click(label: String) {
        frames { find(label) != null }
        val center = (find(label) ?: throw AssertionError("no \"$label\" in ${AppHost.texts(activity)}")).boundsInWindow.center
        scene.sendPointerEvent(PointerEventType.Press, center)
        scene.sendPointerEvent(PointerEventType.Release, center)
    }

    override fun close() = scene.close()
}
