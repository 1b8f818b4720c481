/*
 * Outcome of an operation: either Success with untyped, nullable data, or Error with a message and
 * optional exception.
 */
package com.alpha.networkfile.rclone

sealed interface RcloneResult {
    data class Success(val data: Any?) : RcloneResult
    data class Error(val message: String?, val exception: Exception? = null) : RcloneResult
}
