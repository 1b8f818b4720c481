package com.alpha.showcase.ui.play

import android.Manifest
import android.graphics.ImageDecoder
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.media3.exoplayer.StandInPlayers
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.app.AppState
import com.alpha.showcase.preference.datastore.Settings
import com.alpha.showcase.ui.play.filter.FileNameFilterType
import com.alpha.showcase.ui.play.filter.PlayFilter
import com.alpha.showcase.ui.sourcelist.SourceViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.jetbrains.skia.Bitmap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.util.Calendar
import javax.imageio.ImageIO

/**
 * A local folder of the test's own one-colour PNGs played as the source list opens it, in each display mode;
 * each screen is written to target/screens/play-*.png and read back by its colours.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayActivityTest {
    /** The images' colours, c0.png to c7.png. */
    private val colours = listOf(0xFF0000, 0x00C000, 0x0000FF, 0xFFC000, 0xC000C0, 0x00C0C0, 0x804000, 0x000080)
    private var frameTime = 0L

    @After
    fun stopApp() = AppHost.stopApp()

    @Test
    fun slideFadeAndCalendarShowOneImageAtATime() {
        val folder = folder(2)
        for (mode in listOf(0, 2, 5)) {
            val activity = play(folder, mode)
            val screen = screen(activity, "play-$mode") { it.shown().isNotEmpty() }
            assertEquals("mode $mode", 1, screen.shown().size)
            // The image spans the screen's width at its middle; the slide fits it between bars, the fade
            // crops it to fill the screen, the calendar fills its upper part and shows today's date below
            assertTrue("mode $mode", screen.colourAt(2, screen.height / 2) in colours)
            assertEquals("mode $mode", mode != 0, screen.colourAt(2, 4) in colours)
            assertEquals("mode $mode", mode == 2, screen.colourAt(2, screen.height - 4) in colours)
            val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
            assertEquals("mode $mode", mode == 5, today in AppHost.texts(activity))
        }
    }

    @Test
    fun frameWallBentoCarouselAndWaterfallShowSeveralImagesAtOnce() {
        val folder = folder(8)
        // The frame wall: 3 rows of 4 frames, each showing an image
        val wall = screen(play(folder, 1) { setShowTimeAndDate(false) }, "play-1") { s -> s.cells(4, 3).all { it in colours } }
        assertTrue(wall.cells(4, 3).toString(), wall.cells(4, 3).all { it in colours })
        // Bento: its first layout's six cells, each a different image
        val bento = screen(play(folder, 6), "play-6") { it.shown().size >= 6 }
        assertEquals(6, bento.shown().size)
        // Carousel: a large item and the next one beside it, on one row
        val carousel = screen(play(folder, 7), "play-7") { it.shown().size >= 2 }
        val row = (0 until carousel.width step 8).map { carousel.colourAt(it, carousel.height / 4) }.filter { it in colours }
        assertTrue(row.toString(), row.distinct().size >= 2)
        // Waterfall: lanes side by side, the first images at the top of each
        val waterfall = screen(play(folder, 8), "play-8") { it.shown().size >= 2 }
        val top = waterfall.colourAt(waterfall.width / 4, 20) to waterfall.colourAt(waterfall.width * 3 / 4, 20)
        assertTrue(top.toString(), top.first in colours && top.second in colours && top.first != top.second)
    }

    @Test
    fun theTimerMovesTheSlideToTheNextImage() {
        val activity = play(folder(2), 0)
        val first = screen(activity, "play-timer-1") { it.shown().size == 1 }.shown().single()
        // The play controller's default duration is 5 s; the pager then scrolls to the next image
        val next = screen(activity, "play-timer-2", attempts = 200) { it.shown().size == 1 && it.shown().single() != first }
        assertTrue(next.shown().single() != first)
    }

    @Test
    fun aFilterLeavesOutWhatItNames() {
        // The waterfall shows every item that the pager delivers
        val activity = play(folder(3), 8)
        screen(activity, "play-filter-before") { it.shown().size == 3 }
        ViewModelProvider.create(activity)[PlayViewModel::class]
            .updateFilter(PlayFilter(fileNameFilterType = FileNameFilterType.STARTS_WITH, fileNamePattern = "c1"))
        val after = screen(activity, "play-filter-after") { it.shown() == setOf(colours[1]) }
        assertEquals(setOf(colours[1]), after.shown())
    }

    @Test
    fun aVideoItemReachesThePlayerWithItsUri() {
        val folder = Files.createTempDirectory("showcase-video").toFile()
        val clip = File(folder, "clip.mp4").apply { writeBytes(ByteArray(256)) }
        val activity = play(folder, 0) { setSupportVideo(true) }
        screen(activity, "play-video") { StandInPlayers.built.any { it.currentMediaItem != null } }
        val player = StandInPlayers.built.single { it.currentMediaItem != null }
        assertEquals(clip.absolutePath, player.currentMediaItem!!.uri.toString())
        assertTrue(player.isPlaying)
    }

    @Test
    fun theGridShowsItsItemsInCellsAndMovesOnEachDuration() {
        val files = folder(3).listFiles()!!.sorted()
        AppHost.awaitSettingsLoaded()
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(files[0]))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PagingGridLayout(flowOf(PagingData.from<Any>(files)), enabled = true, durationMs = 3000) }
        // Cells of 180 dp one below the other (one 320 dp column fits), inside 32 dp padding and 48 dp apart
        fun Screen.column() = listOf(colourAt(width / 2, 32 + 90), colourAt(width / 2, 32 + 180 + 48 + 90))
        val first = screen(activity, "play-grid-1") { it.column() == colours.take(2) }
        assertEquals(colours.take(2), first.column())
        val moved = screen(activity, "play-grid-2") { it.column() == colours.drop(1).take(2) }
        assertEquals(colours.drop(1).take(2), moved.column())
    }

    private fun folder(count: Int): File {
        val folder = Files.createTempDirectory("showcase-play").toFile()
        for (index in 0 until count) {
            val image = BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 4) for (y in 0 until 3) image.setRGB(x, y, colours[index])
            ImageIO.write(image, "png", File(folder, "c$index.png"))
        }
        return folder
    }

    /** Opens [folder] as a tap in the source list does, with the app's settings in display [mode]. */
    private fun play(folder: File, mode: Int, change: Settings.Builder.() -> Unit = {}): PlayActivity {
        AppHost.awaitSettingsLoaded()
        // The native graphics runtime looks up its JNI classes on its first file decode; done here on the
        // test's thread, not first on a decoding thread that a screen change cancels (that aborts the JVM)
        folder.listFiles()!!.filter { it.name.endsWith(".png") }.take(1).forEach { ImageDecoder.decodeBitmap(ImageDecoder.createSource(it)) }
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val sourceList = Robolectric.buildActivity(android.app.Activity::class.java).create().get()
        val settings = runBlocking { AppState.getSettingsFlow().first() as Settings }.toBuilder().setShowcaseMode(mode).apply(change).build()
        SourceViewModel().openPlayer(sourceList, Local(Base64Codec.encode("Album"), folder.path), settings)
        return Robolectric.buildActivity(PlayActivity::class.java, shadowOf(sourceList).nextStartedActivity).setup().get()
    }

    /** Renders frames (100 ms of animation each) until [done] holds, and writes the last one. */
    private fun screen(activity: ComponentActivity, name: String, attempts: Int = 60, done: (Screen) -> Boolean): Screen {
        var screen: Screen
        var attempt = 0
        do {
            frameTime += 100_000_000L
            val image = activity.composeScene!!.render(frameTime)
            screen = Screen(Bitmap.makeFromImage(image))
            File("target/screens/$name.png").apply { parentFile.mkdirs() }.writeBytes(image.encodeToData()!!.bytes)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        } while (!done(screen) && ++attempt < attempts)
        return screen
    }

    private inner class Screen(private val bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height

        /** The pixel's colour where it is opaque (a fading image is not yet shown), else -1. */
        fun colourAt(x: Int, y: Int) = bitmap.getColor(x, y).let { if (it ushr 24 == 0xFF) it and 0xFFFFFF else -1 }

        /** The image colours anywhere on a 16-pixel grid. */
        fun shown() = (0 until width step 16).flatMap { x -> (0 until height step 16).map { y -> colourAt(x, y) } }.filter { it in colours }.toSet()

        /** The colour at the middle of each cell of a [columns] by [rows] grid. */
        fun cells(columns: Int, rows: Int) =
            (0 until rows).flatMap { r -> (0 until columns).map { c -> colourAt(width * (2 * c + 1) / (2 * columns), height * (2 * r + 1) / (2 * rows)) } }
    }
}
