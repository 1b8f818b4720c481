package com.alpha.showcase.utils

import java.io.File

/**
 * Tells whether a tracer (a debugger or ptrace-based tool) is attached to this process.
 */
object TracerDetector {
    fun isTracerAttached(): Boolean = try {
        File("/proc/self/status").readLines()
            .firstOrNull { it.startsWith("TracerPid:") }
            ?.substringAfter(':')?.trim()?.toIntOrNull()?.let { it != 0 } ?: false
    } catch (e: Exception) {
        false
    }
}
