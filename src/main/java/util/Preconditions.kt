package util

import java.util.concurrent.ConcurrentHashMap

/**
 * Nothing in this file reads this map.
 */
private val cache = ConcurrentHashMap<Any, Any>()

/**
 * Throws an [IllegalStateException] with the given message.
 */
fun fail(message: String = "should not be called"): Nothing {
    // Returns Nothing, so callers can use it where any value is expected.
    error(message)
}
