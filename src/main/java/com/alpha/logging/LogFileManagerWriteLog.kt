/*
 * Writes one record's string form as a line while holding the manager's mutex.
 */
package com.alpha.logging

import kotlinx.coroutines.sync.withLock

/**
 * 写入单条日志到当前日志文件。
 *
 * @param record 要写入的结构化日志记录。
 */
suspend fun LogFileManager.writeLog(record: LogRecord) {

    mutex.withLock {

        writeLine(record.toString())

    }

}
