package com.alpha.logging

import kotlinx.coroutines.channels.Channel

/**
 * The tree of the second logging path: each line is queued on [channel], from which the writer
 * (FileLogTreeWriter) hands batches to [logFileManager].
 */
class FileLogTree(val logFileManager: LogFileManager) : LoggingTree() {
    val channel = Channel<String>(Channel.UNLIMITED)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        channel.trySend("$priority/${tag ?: ""}: $message")
    }
}
