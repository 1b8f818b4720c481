package com.alpha.logging

import kotlinx.coroutines.sync.Mutex
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The plain-text log files of the second logging path: one file a day in [logDir]. The
 * writeLog/writeLogsBatch/clearAllLogs extensions hold [mutex] around these calls.
 */
class LogFileManager(private val logDir: File) {
    val mutex = Mutex()

    fun writeLine(line: String) {
        logDir.mkdirs()
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        File(logDir, "log_$day.txt").appendText(line + "\n")
    }

    fun getLogFiles(): List<File> = logDir.listFiles()?.filter { it.isFile } ?: emptyList()

    fun deleteAllLogFiles() {
        logDir.listFiles()?.forEach { if (it.isFile) it.delete() }
    }
}
