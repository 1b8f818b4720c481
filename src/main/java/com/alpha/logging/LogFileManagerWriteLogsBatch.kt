/*
 * Writes each string as its own line, holding the mutex for the whole batch so other writes cannot
 * interleave.
 */
package com.alpha.logging

import kotlinx.coroutines.sync.withLock

/**
 * 批量写入日志到文件。
 *
 * @param records 要写入的日志记录列表。
 */
suspend fun LogFileManager.writeLogsBatch(records: List<String>) {

    mutex.withLock {

        records.forEach { writeLine(it) }

    }

}
