/*
 * Deletes every log file while holding the mutex that the write functions also take.
 */
package com.alpha.logging

import kotlinx.coroutines.sync.withLock

/**
 * 删除所有日志文件。
 */
suspend fun LogFileManager.clearAllLogs() {

    mutex.withLock {

        deleteAllLogFiles()

    }

}
