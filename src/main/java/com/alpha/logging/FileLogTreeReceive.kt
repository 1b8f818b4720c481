/*
 * Suspends until the tree's channel yields the next log line, then returns it.
 */
package com.alpha.logging

internal suspend fun FileLogTree.receiveLogLine(): String? {
    return channel.receive()
}
