/*
 * Installs itself as the default uncaught-exception handler when constructed, keeping whichever
 * handler was installed before. On a crash it logs a short description, starts a crash report,
 * flushes the log, waits briefly for the upload and then passes the crash on to the earlier
 * handler.
 */
package com.alpha.showcase.app

import android.content.Context
import com.alpha.logging.XlogManager
import com.alpha.showcase.track.Analytics
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

class CrashHandler(private val context: Context) : Thread.UncaughtExceptionHandler {

    /**
     * Captured before the init block replaces it, so this is the earlier handler and not this
     * instance.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val error = describeError(throwable)
        Timber.e("CrashHandler: uncaughtException: $error")
        // The previous handler usually ends the process, so the log is flushed and the report
        // upload is given up to five seconds before handing over.
        val upload = Analytics.requireInstance().sendCrashReport(thread, throwable)
        XlogManager.flush()
        runBlocking { withTimeoutOrNull(5000) { upload.join() } }
        defaultHandler?.uncaughtException(thread, throwable)
    }

    private fun describeError(throwable: Throwable?): String? {
        val rootCause = findRootCause(throwable)
        return when {
            rootCause != null -> rootCause.message
            throwable != null -> throwable::class.java.name
            else -> null
        }
    }

    private fun findRootCause(throwable: Throwable?): Throwable? {
        var current = throwable

        // Follows the cause chain, stopping at the first RuntimeException or at the last cause.
        // For example, an IOException caused by an IllegalStateException stops at the
        // IllegalStateException.
        while (current?.cause != null && current !is RuntimeException) {
            current = current.cause
        }

        return current
    }
}
