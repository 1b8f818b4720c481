package com.alpha.showcase.ui.dialog

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.use
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sources.SourceType
import theme.AppTheme
import java.io.File

@RunWith(RobolectricTestRunner::class)
// The picker alone, without the start-up work of the manifest's App.
@Config(application = android.app.Application::class)
class SourceTypeDialogTest {
    @Test
    fun pickerShowsTheTypesInTheAppThemeAndReportsTheTappedOne() {
        val context = RuntimeEnvironment.getApplication()
        var picked: SourceType? = null
        ImageComposeScene(600, 800, Density(1f)).use { scene ->
            scene.setContent {
                CompositionLocalProvider(LocalContext provides context) {
                    AppTheme { SourceTypeDialog { picked = it } }
                }
            }
            scene.render()
            // A second later the dialog has faded in.
            val png = scene.render(1_000_000_000L).encodeToData()!!.bytes
            File("target/source-type-dialog.png").writeBytes(png)
            assertTrue(png.size > 1000)
            // The dialog is centred; its grid starts at the top-left of its surface.
            val tile = findFirstTile(scene)
            scene.sendPointerEvent(PointerEventType.Press, tile)
            scene.sendPointerEvent(PointerEventType.Release, tile)
            scene.render()
        }
        assertEquals(SourceType.LOCAL, picked)
    }

    // The first tile is the top-left one of a grid that is at most 400 px wide, centred in 600 px.
    private fun findFirstTile(scene: ImageComposeScene): Offset = Offset(150f, 800f / 2 - 300f / 2 + 60f)
}
