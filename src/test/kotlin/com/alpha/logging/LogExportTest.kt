/*
 * Checks file logging under Robolectric end to end: lines go to files in a directory under
 * filesDir only while the anonymous-usage setting is on, and the exporter shares them as a zip.
 * The test flips the setting through GeneralSettingsRepository and waits on
 * App.analyticsEnabledFlow and the directory before asserting, since both change asynchronously.
 * It then follows the share intent to the zip in the cache directory and checks its README and log
 * entries.
 */
package com.alpha.logging

import android.content.Intent
import android.net.Uri
import app.strings.LongText
import com.alpha.showcase.ui.settings.GeneralSettingsRepository
import com.alpha.showcase.ui.settings.PreferenceKeys
import com.alpha.showcase.ui.settings.settingsDataStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import com.alpha.showcase.app.App
import com.alpha.showcase.track.LocalSupabaseTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    fun theAppsLogLinesAreWrittenToFilesWhileLoggingIsOnAndSharedAsAZip() {
        awaitFileLogging()
        // The log directory's name comes from LongText, as in the app.
        val logDir = File(App.instance.filesDir, LongText.longToString(-150150912838305L))
        assertTrue(logDir.listFiles()!!.isNotEmpty())
        // Waits up to 5 s for the flow to emit the new value (withTimeout throws otherwise), then
        // polls every 20 ms for up to 5 s until the directory's emptiness matches: with on false
        // it waits while files remain, with on true while none exist.
        fun switchLogging(on: Boolean) = runBlocking {
            GeneralSettingsRepository(App.instance.settingsDataStore).saveGeneralPreference(PreferenceKeys.anonymousUsageKey, on)
            withTimeout(5000) { App.analyticsEnabledFlow.first { it == on } }
            val end = System.currentTimeMillis() + 5000
            // Gives up silently at the deadline; the asserts that follow report the failure.
            while (logDir.listFiles()!!.isEmpty() == on && System.currentTimeMillis() < end) delay(20)
        }
        // Off: the files go and nothing more is written; on again: lines are written.
        switchLogging(false)
        assertTrue(logDir.listFiles()!!.isEmpty())
        // Logged while off, so it must be absent from the exported logs.
        Timber.w("written while logging is off")
        switchLogging(true)
        // Its level and tag are expected in the logs as "[W]" and "[Slideshow]".
        Timber.tag("Slideshow").w("frame wall started with 12 pictures")

        // "device-1" is expected back in the README as the Android ID.
        val exporter = XlogManager.createExporter(App.instance, "device-1")
        assertTrue(runBlocking { exporter.exportLogsAsZip() })

        // The exporter starts a chooser; Robolectric's shadow records it instead of launching it.
        val chooser = shadowOf(App.instance).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.alpha.showcase.fileprovider", uri.authority)
        // Without this read grant the receiving app could not open the content URI.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // The provider serves the cache directory under "cache" (res/xml/file_paths.xml).
        val zipFile = File(App.instance.cacheDir, uri.lastPathSegment!!)
        // The URI path is "/cache/" plus the file name, the same name used to find the file in
        // cacheDir.
        assertEquals("/cache/${zipFile.name}", uri.path)
        // Eight digits, an underscore, then six digits before ".zip".
        assertTrue(zipFile.name, zipFile.name.matches(Regex("showcase_xlogs_\\d{8}_\\d{6}\\.zip")))
        val entries = mutableMapOf<String, String>()
        // Reads each entry into a name-to-text map; generateSequence stops when nextEntry returns
        // null.
        ZipInputStream(zipFile.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entries[it.name] = zip.readBytes().decodeToString() }
        }
        assertTrue(entries.keys.toString(), entries["README.txt"]!!.contains("Android ID: device-1"))
        // Joins every entry under "logs/" so the checks below need not know which file holds a
        // line.
        val logs = entries.filterKeys { it.startsWith("logs/") }.values.joinToString("\n")
        assertTrue(logs, logs.contains("[W]") && logs.contains("[Slideshow]") && logs.contains("frame wall started with 12 pictures"))
        assertFalse(logs, logs.contains("written while logging is off"))
    }
}
