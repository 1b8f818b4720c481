package com.alpha.logging

import android.content.Intent
import android.net.Uri
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.track.LocalSupabaseTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.io.File
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class LogExportTest : LocalSupabaseTest() {
    @Test
    fun theAppsLogLinesAreWrittenToFilesAndSharedAsAZip() {
        awaitFileLogging()
        Timber.tag("Slideshow").w("frame wall started with 12 pictures")

        val exporter = XlogManager.createExporter(App.instance, "device-1")
        assertTrue(runBlocking { exporter.exportLogsAsZip() })

        val chooser = shadowOf(App.instance).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.alpha.showcase.fileprovider", uri.authority)
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // The provider serves the cache directory under "cache" (res/xml/file_paths.xml).
        val zipFile = File(App.instance.cacheDir, uri.lastPathSegment!!)
        assertEquals("/cache/${zipFile.name}", uri.path)
        assertTrue(zipFile.name, zipFile.name.matches(Regex("showcase_xlogs_\\d{8}_\\d{6}\\.zip")))
        val entries = mutableMapOf<String, String>()
        ZipInputStream(zipFile.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entries[it.name] = zip.readBytes().decodeToString() }
        }
        assertTrue(entries.keys.toString(), entries["README.txt"]!!.contains("Android ID: device-1"))
        val logs = entries.filterKeys { it.startsWith("logs/") }.values.joinToString("\n")
        assertTrue(logs, logs.contains("[W]") && logs.contains("[Slideshow]") && logs.contains("frame wall started with 12 pictures"))
    }
}
