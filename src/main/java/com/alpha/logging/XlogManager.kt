/*
 * Manages the lifecycle of the Mars Xlog file appender. init creates a log directory under the
 * app's files directory and a cache directory under its cache directory, installs Xlog, and opens
 * the appender once. The opened flag makes flush, getLogSize, listLogFiles and deleteOldLogs do
 * nothing or return empty until init succeeds and again after close. clearLogs checks that the
 * directories were set instead, so it still works after close. Most failures are logged through
 * Timber and swallowed, but init rethrows.
 */
package com.alpha.logging

import android.content.Context
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.File
import app.strings.LongText
import timber.log.Timber

object XlogManager {
    /**
     * Assigned only in init; reading these earlier throws, which is why every reader checks opened
     * or isInitialized first.
     */
    private lateinit var logDir: File
    private lateinit var cacheDir: File

    private val logFileName = LongText.longToString(-155124484967073L)
    private val cacheFileName = LongText.longToString(-155141664836257L)
    private val logFileTag = LongText.longToString(-155051470523041L)
    private val cacheFileTag = LongText.longToString(-155072945359521L)

    /**
     * Set to true only after the directories exist and Xlog.open has returned, and set back to
     * false only by a close that succeeds.
     */
    private var opened = false
    private var consoleEnabled = false


    fun init(context: Context, enableConsole: Boolean) {
        // Recorded before the early return, but passed to Xlog only in the branch that opens the
        // appender.
        consoleEnabled = enableConsole
        // A repeated init only logs a warning, so the appender is opened at most once per
        // open/close cycle.
        if (opened) {
            Timber.tag(LongText.longToString(-150528869960353L)).w(LongText.longToString(-150546049829537L))
            return
        }

        try {
            // 初始化dir
            logDir = File(context.filesDir, LongText.longToString(-150150912838305L)).apply {
                if (!exists()) mkdirs()
            }

            cacheDir = File(context.cacheDir, LongText.longToString(-150129438001825L)).apply {
                if (!exists()) mkdirs()
            }

            // 设置Xlog作为日志实现.
            Log.setLogImp(Xlog())

            // 1.初始化appender
            Xlog.open(true, 2, 0, cacheDir.absolutePath, logDir.absolutePath, LongText.longToString(-150288351791777L), LongText.longToString(-153204634585761L))
            Log.setConsoleLogOpen(consoleEnabled)

            opened = true
            Timber.tag(LongText.longToString(-153750095432353L)).i(LongText.longToString(-153767275301537L))
            Timber.tag(LongText.longToString(-153913304189601L)).i(LongText.longToString(-153861764582049L) + logDir.absolutePath)
            Timber.tag(LongText.longToString(-153488102427297L)).i(LongText.longToString(-153436562819745L) + cacheDir.absolutePath)
        } catch (e: Exception) {
            Timber.tag(LongText.longToString(-153526757132961L)).d(e, LongText.longToString(-152100827990689L))
            // opened stays false here, so a later init can try again.
            throw e
        }
    }

    fun close() {
        if (!opened) return
        try {
            // If this throws, opened stays true and a later close retries.
            Log.appenderClose()
            opened = false
            Timber.tag(LongText.longToString(-151740050737825L)).i(LongText.longToString(-151963389037217L))
        } catch (e: Exception) {
            Timber.tag(LongText.longToString(-151980568906401L)).d(e, LongText.longToString(-151929029298849L))
        }
    }

    fun flush() {
        if (!opened) return
        try {
            Log.appenderFlush()
            Timber.tag(LongText.longToString(-152057878317729L)).d(LongText.longToString(-152281216617121L))
        } catch (e: Exception) {
            Timber.tag(LongText.longToString(-152156662565537L)).d(e, LongText.longToString(-151830245051041L))
        }
    }

    /**
     * Delegates to flush and adds nothing.
     */
    fun flushNow() {
        flush()
    }

    fun getLogSize(): Long {
        // Returns 0 while closed even when the directory holds files.
        if (!opened || !logDir.exists()) return 0
        return try {
            // Walks subdirectories recursively and sums sizes in bytes, while listLogFiles and the
            // deletions look only at the top level.
            logDir.walkTopDown().filter { it.isFile }.map { it.length() }.sum()
        } catch (e: Exception) {
            Timber.tag(LongText.longToString(-155438017579681L)).d(e, LongText.longToString(-155317758495393L))
            0L
        }
    }

    /**
     * Deletes every log and cache file. It runs after close, so it checks that init set the
     * directories rather than opened.
     */
    fun clearLogs() {
        if (!::logDir.isInitialized) return
        try {
            // listFiles returns null for a missing or unreadable directory, which skips that
            // directory; failed deletes go unreported.
            logDir.listFiles()?.forEach { if (it.isFile) it.delete() }
            cacheDir.listFiles()?.forEach { if (it.isFile) it.delete() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createExporter(context: Context, tag: String?): XLogExporter {
        return XLogExporter(context, tag)
    }

    fun listLogFiles(): List<File> {
        if (!opened || !logDir.exists()) return emptyList()
        // The comparator puts the most recently modified file first.
        return logDir.listFiles()
            ?.filter { it.isFile }
            ?.sortedWith(ModifiedTimeComparator())
            ?: emptyList()
    }

    /**
     * 删除指定天数之前日志
     */
    fun deleteOldLogs(days: Int) {
        if (!opened) return
        try {
            // For example, days = 7 gives 604,800,000 ms before now. Zero days makes every file
            // older than now eligible, and a negative value moves the threshold into the future.
            val thresholdTime = System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L
            logDir.listFiles()?.forEach { file ->
                if (file.isFile && file.lastModified() < thresholdTime) {
                    // A file is logged only when delete returns true.
                    if (file.delete()) {
                        Timber.tag(LongText.longToString(-152775137856161L)).d(LongText.longToString(-152723598248609L) + file.name)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.tag(LongText.longToString(-152418655570593L)).d(e, LongText.longToString(-152298396486305L))
        }
    }

    /**
     * 辅助类：按修改时间排序
     */
    private class ModifiedTimeComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            // The arguments are compared in reverse, giving descending modification time.
            return o2.lastModified().compareTo(o1.lastModified())
        }
    }
}
