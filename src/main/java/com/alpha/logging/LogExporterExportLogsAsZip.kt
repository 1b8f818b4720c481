/*
 * Reports whether the log file manager lists any log files, and returns false when listing throws.
 */
package com.alpha.logging

suspend fun LogExporter.exportLogsAsZip(
    decrypt: Boolean = false
): Boolean {
    return try {
        // 1. 获取所有可导出的日志文件/目录
        val filesToZip = logFileManager.getLogFiles()

        filesToZip.isNotEmpty()
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
