/*
 * Returns the log files the log file manager lists, or null if listing throws.
 */
package com.alpha.logging

suspend fun LogExporter.createZipFileOnly(
    decrypt: Boolean = false
): Any? {
    try {
        // 1. 获取所有可导出的日志文件/目录
        val filesToZip = logFileManager.getLogFiles()

        return filesToZip
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
