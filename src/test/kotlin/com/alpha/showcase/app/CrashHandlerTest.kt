package com.alpha.showcase.app

import com.alpha.logging.XlogManager
import com.alpha.showcase.AppHost
import com.alpha.showcase.track.LocalSupabaseTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest : LocalSupabaseTest() {
    @Test
    fun anUncaughtExceptionIsReportedToTheCrashTableAndWrittenToTheLog() {
        awaitFileLogging()

        val handler = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue("$handler", handler is CrashHandler)
        val worker = Thread({}, "slideshow-worker")
        handler.uncaughtException(worker, IOException("read failed", IllegalStateException("disk full")))

        val report = supabase.await { it.method == "POST" && it.path == "/rest/v1/app_crash_logs" }
        listOf("\"log_level\":\"Crash\"", "\"log_type\":\"java.io.IOException\"", "\"thread_name\":\"slideshow-worker\"", "disk full")
            .forEach { assertTrue(report.text, report.text.contains(it)) }
        val log = XlogManager.listLogFiles().joinToString("\n") { it.readText() }
        assertTrue(log, log.contains("CrashHandler: uncaughtException: disk full"))
    }
}
