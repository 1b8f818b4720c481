/*
 * Runs the AI restyle flow from the app's start against LocalSupabase. A stored local folder is
 * played, the styles come from a table reply, and the generation comes from a function reply that
 * carries a red PNG. The test checks the request body the app sent, the record
 * GeneratedImageRepository kept and that record's file bytes. It then drives
 * GeneratedImagePreviewScreen to share the image's URL and to delete it. answer is set before any
 * screen opens, so the first style fetch already sees it.
 */
package com.alpha.showcase.ui.ai

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.util.Base64
import androidx.compose.ui.semantics.SemanticsActions
import app.strings.StringTable
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.alpha.showcase.MainThreadScene
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.GeneratedImageRepository
import com.alpha.showcase.repo.SourceListRepo
import com.alpha.showcase.repo.sourcesDataStore
import com.alpha.showcase.track.LocalSupabase
import com.alpha.showcase.track.LocalSupabaseTest
import com.alpha.showcase.ui.MainActivity
import com.alpha.showcase.ui.ai.gallery.GeneratedImagePreviewScreen
import com.alpha.showcase.ui.play.PlayActivity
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
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AIGeneratorTest : LocalSupabaseTest() {
    /**
     * An 8 by 8 PNG filled with one colour; blue and red give different bytes, so the saved file
     * can be told apart from the source.
     */
    private fun picture(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun aStyleFromTheServerRestylesTheShownPictureWhichTheGalleryShowsSharesAndDeletes() {
        awaitFileLogging()
        val app = App.instance
        val folder = Files.createTempDirectory("showcase-ai").toFile()
        val source = File(folder, "beach.png").apply { writeBytes(picture(Color.BLUE)) }
        val generated = picture(Color.RED)
        // The table and function paths are built from StringTable names, and answer matches
        // requests on these exact paths.
        val stylesTable = "/rest/v1/" + StringTable.lookup(-3879809349874L)
        val generateFunction = "/functions/v1/" + StringTable.lookup(-4451040000242L)
        answer = { call ->
            when (call.path) {
                // Two enabled styles, listed with sort_order 2 before 1; the test later picks
                // Watercolor, whose id is 2.
                stylesTable -> LocalSupabase.Reply(
                    200, """[
                    {"id":2,"style_key":"watercolor","style_name":"Watercolor","description":"","prompt":"paint it in watercolor","thumbnail_url":null,"is_enabled":true,"sort_order":2},
                    {"id":1,"style_key":"sketch","style_name":"Pencil sketch","description":"","prompt":"draw it","thumbnail_url":null,"is_enabled":true,"sort_order":1}]"""
                )
                // The reply carries an image URL on this server and the image itself in Base64;
                // the share check expects that URL and the file check expects these bytes.
                generateFunction -> LocalSupabase.Reply(
                    200, """{"success":true,"imageUrl":"${supabase.url}/generated/1.png","imageBase64":"${Base64.encodeToString(generated, Base64.NO_WRAP)}",
                    "styleId":2,"styleKey":"watercolor","styleName":"Watercolor","processingTimeMs":1200}"""
                )
                else -> null
            }
        }
        val repository = GeneratedImageRepository(app)
        fun images() = runBlocking { repository.observeImages().first() }
        // Counts the images already stored, so later size checks hold however many were there
        // before.
        val before = images().size

        // From the app's start: the stored folder's card plays it, and the shown picture's AI Generate opens the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The folder is saved under the encoded name "Beach", which is the card text tapped next.
        runBlocking { SourceListRepo(app.sourcesDataStore, app).saveSource(Local(Base64Codec.encode("Beach"), folder.path)) }
        // The native graphics runtime's first decode, on the test's thread (see PlayActivityTest)
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(source))
        val main = AppHost.start(MainActivity::class.java)
        AppHost.tap(main, "Beach")
        // Waits until the main screen starts the player, then starts PlayActivity with that same
        // intent.
        val play = AppHost.start(PlayActivity::class.java, AppHost.await(main, "the player") { shadowOf(main).nextStartedActivity })
        AppHost.tap(play, "AI Generate")
        // Waiting for the "Pencil sketch" button confirms the styles reply is on screen before
        // Watercolor is tapped.
        AppHost.await(play, "the styles") { AppHost.nodeWith(play, "Pencil sketch", SemanticsActions.OnClick) }
        AppHost.tap(play, "Watercolor")
        AppHost.tap(play, app.getString(ResourceIds.styledButtonText))
        // The repository gaining an image shows that generation finished and its result was saved.
        AppHost.await(play, "the saved image") { images().takeIf { it.size > before } }
        // The body's field names are the code's hidden strings: styleId, styleKey, prompt, imageUrl.
        val request = JSONObject(supabase.await { it.path == generateFunction }.text)
        // The body must carry the chosen style's id as a string, its key, its prompt, and the
        // source file's exact bytes behind a jpeg data-URI prefix.
        assertEquals(
            listOf("2", "watercolor", "paint it in watercolor", "data:image/jpeg;base64," + Base64.encodeToString(source.readBytes(), Base64.NO_WRAP)),
            listOf(-4528349411570L, -4567004117234L, -4618543724786L, -4657198430450L).map { request.getString(StringTable.lookup(it)) }
        )
        // The test takes the first listed image as the new one.
        val image = images().first()
        assertEquals(listOf(before + 1, "beach.png", "Watercolor", 2L), listOf(images().size, image.originalImageName, image.styleName, image.styleId))
        // The stored file must hold exactly the bytes decoded from the reply's Base64.
        assertArrayEquals(generated, File(image.generatedImagePath).readBytes())

        var back = false
        // The preview screen is composed on its own, apart from PlayActivity; onBack only sets the
        // flag.
        MainThreadScene { GeneratedImagePreviewScreen(image.id, onBack = { back = true }) }.use { scene ->
            scene.frames { scene.find("Watercolor") != null }
            scene.click("More")
            scene.click("Share")
            // Share starts a chooser, and the actual share intent travels in its EXTRA_INTENT.
            val chooser = shadowOf(app).nextStartedActivity
            @Suppress("DEPRECATION")
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("${supabase.url}/generated/1.png", share.getStringExtra(Intent.EXTRA_TEXT))
            scene.click("More")
            scene.click("Delete")
            // Deleting must both call onBack and remove the record, and frames runs until both
            // hold.
            scene.frames { back && images().size == before }
        }
        assertTrue(back)
        assertEquals(before, images().size)
        // The delete also removes the generated file from disk.
        assertFalse(File(image.generatedImagePath).exists())
    }
}
