/*
 * Sends a formatted log line to the tree's channel, printing any exception instead of letting it
 * propagate.
 */
package com.alpha.logging

// ==================== 内部方法 ====================

/**
 * 将格式化后的日志行发送到写入通道。
 *
 * @param formattedLog 已格式化的日志行
 */
private suspend fun FileLogTree.logFormattedLine(formattedLog: String) {
    try {
        channel.send(formattedLog)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
