/*
 * Checks that an exception escaping a worker thread reaches the app's CrashHandler, which posts a
 * crash row to the local test server, writes a log line and then passes the crash to the handler
 * that was set before it. The companion installs that earlier handler before any test runs. Each
 * time it is called, it records whether the crash POST had already reached the server, so the
 * order of the two steps can be checked.
 */
package com.alpha.showcase.app

import com.alpha.logging.XlogManager
import com.alpha.showcase.AppHost
import com.alpha.showcase.track.LocalSupabaseTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest : LocalSupabaseTest() {
    companion object {
        // The handler that was there before the app: it usually ends the process, so it must come last.
        // One entry a call: whether the crash report had reached the server by then.
        private val previousHandlerCalls = mutableListOf<Boolean>()

        @BeforeClass
        @JvmStatic
        fun installPreviousHandler() = Thread.setDefaultUncaughtExceptionHandler { _, _ ->
            previousHandlerCalls += supabase.calls.any { it.path == "/rest/v1/app_crash_logs" }
        }
    }

    @Test
    fun anUncaughtExceptionIsReportedToTheCrashTableAndWrittenToTheLog() {
        awaitFileLogging()

        assertTrue("${Thread.getDefaultUncaughtExceptionHandler()}", Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        // join returns only after the thread's uncaught-exception handling has run, because the
        // JVM runs the handler on the dying thread itself.
        Thread({ throw IOException("read failed", IllegalStateException("disk full")) }, "slideshow-worker").apply { start(); join() }

        val report = supabase.await { it.method == "POST" && it.path == "/rest/v1/app_crash_logs" }
        listOf("\"log_level\":\"Crash\"", "\"log_type\":\"java.io.IOException\"", "\"thread_name\":\"slideshow-worker\"", "disk full")
            .forEach { assertTrue(report.text, report.text.contains(it)) }
        // Exactly one call to the earlier handler, made after the report reached the server, shows
        // that the report goes out before control is handed on.
        assertEquals(listOf(true), previousHandlerCalls)
        val log = XlogManager.listLogFiles().joinToString("\n") { it.readText() }
        assertTrue(log, log.contains("CrashHandler: uncaughtException: disk full"))
    }
}
