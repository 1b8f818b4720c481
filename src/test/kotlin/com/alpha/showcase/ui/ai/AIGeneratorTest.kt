package com.alpha.showcase.ui.ai

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import app.strings.StringTable
import com.alpha.showcase.MainThreadScene
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.GeneratedImageRepository
import com.alpha.showcase.track.LocalSupabase
import com.alpha.showcase.track.LocalSupabaseTest
import com.alpha.showcase.ui.ai.gallery.GeneratedImagePreviewScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AIGeneratorTest : LocalSupabaseTest() {
    private fun picture(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun aStyleFromTheServerRestylesThePictureWhichTheGalleryShowsSharesAndDeletes() {
        awaitFileLogging()
        val app = App.instance
        val source = File(app.filesDir, "beach.png").apply { writeBytes(picture(Color.BLUE)) }
        val generated = picture(Color.RED)
        val stylesTable = "/rest/v1/" + StringTable.lookup(-3879809349874L)
        val generateFunction = "/functions/v1/" + StringTable.lookup(-4451040000242L)
        answer = { call ->
            when (call.path) {
                stylesTable -> LocalSupabase.Reply(
                    200, """[
                    {"id":2,"style_key":"watercolor","style_name":"Watercolor","description":"","prompt":"paint it in watercolor","thumbnail_url":null,"is_enabled":true,"sort_order":2},
                    {"id":1,"style_key":"sketch","style_name":"Pencil sketch","description":"","prompt":"draw it","thumbnail_url":null,"is_enabled":true,"sort_order":1}]"""
                )
                generateFunction -> LocalSupabase.Reply(
                    200, """{"success":true,"imageUrl":"${supabase.url}/generated/1.png","imageBase64":"${Base64.encodeToString(generated, Base64.NO_WRAP)}",
                    "styleId":2,"styleKey":"watercolor","styleName":"Watercolor","processingTimeMs":1200}"""
                )
                else -> null
            }
        }
        val repository = GeneratedImageRepository(app)
        fun images() = runBlocking { repository.observeImages().first() }
        val before = images().size

        MainThreadScene { AIGeneratorDialog(AIGeneratorEvent(source, source.path, "beach.png"), onDismiss = {}) }.use { scene ->
            scene.frames { scene.find("Pencil sketch") != null }
            assertTrue(scene.find("Watercolor") != null)
            scene.click("Watercolor")
            scene.click(app.getString(ResourceIds.styledButtonText))
            scene.frames { images().size > before }
        }
        // The body's field names are the code's hidden strings: styleId, styleKey, prompt, imageUrl.
        val request = JSONObject(supabase.await { it.path == generateFunction }.text)
        assertEquals(
            listOf("2", "watercolor", "paint it in watercolor", "data:image/jpeg;base64," + Base64.encodeToString(source.readBytes(), Base64.NO_WRAP)),
            listOf(-4528349411570L, -4567004117234L, -4618543724786L, -4657198430450L).map { request.getString(StringTable.lookup(it)) }
        )
        val image = images().first()
        assertEquals(listOf(before + 1, "beach.png", "Watercolor", 2L), listOf(images().size, image.originalImageName, image.styleName, image.styleId))
        assertArrayEquals(generated, File(image.generatedImagePath).readBytes())

        var back = false
        MainThreadScene { GeneratedImagePreviewScreen(image.id, onBack = { back = true }) }.use { scene ->
            scene.frames { scene.find("Watercolor") != null }
            scene.click("More")
            scene.click("Share")
            val chooser = shadowOf(app).nextStartedActivity
            @Suppress("DEPRECATION")
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("${supabase.url}/generated/1.png", share.getStringExtra(Intent.EXTRA_TEXT))
            scene.click("More")
            scene.click("Delete")
            scene.frames { back && images().size == before }
        }
        assertTrue(back)
        assertEquals(before, images().size)
        assertFalse(File(image.generatedImagePath).exists())
    }
}
