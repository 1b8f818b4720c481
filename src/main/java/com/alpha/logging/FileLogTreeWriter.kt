/*
 * Loops while the scope is active, collecting lines from the tree's channel into a pending list.
 * It writes them as one batch once 100 are pending or a second has passed since the last flush.
 */
package com.alpha.logging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun CoroutineScope.runLogWriter(tree: FileLogTree) {

    val pendingLogs = ArrayList<String>()

    var lastFlushTime = System.currentTimeMillis()

    while (isActive) {

        try {

            // The one-second timeout lets the time check run even when no line arrives.
            val line = withTimeoutOrNull(1000) {
                tree.receiveLogLine()
            }
            line?.let { pendingLogs.add(it) }

            val currentTime = System.currentTimeMillis()

            // 触发条件：定时 / 达到批量
            if (pendingLogs.isNotEmpty() &&
                (pendingLogs.size >= 100 || currentTime - lastFlushTime >= 1000)
            ) {

                tree.logFileManager.writeLogsBatch(pendingLogs.toList())

                pendingLogs.clear()

                lastFlushTime = currentTime
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
