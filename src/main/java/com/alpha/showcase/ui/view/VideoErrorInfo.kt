/*
 * Holds a playback failure's code, message, source and optional format, and builds a multi-line
 * text for the user from them. The causes section is picked by keyword matching on errorMessage
 * alone; errorCode is carried but not read here.
 */
package com.alpha.showcase.ui.view

/**
 * Data class to hold detailed error information for display
 */
data class VideoErrorInfo(
    val errorCode: Int,
    val errorMessage: String,
    val videoSource: String,
    val videoFormat: String? = null
) {
    fun getUserFriendlyMessage(): String {
        return buildString {
            appendLine("Video Playback Failed")
            appendLine()

            // A null or blank format drops the Format line entirely.
            if (!videoFormat.isNullOrBlank()) {
                appendLine("Format: $videoFormat")
            }
            appendLine("File: $videoSource")
            appendLine()
            appendLine("Possible Causes:")

            // Branches are tested in order and matching ignores case, so only the first hit
            // counts: a message containing both DECODER and OutOfMemory gets the hardware hints.
            // Each last bullet uses append, leaving no trailing line break.
            when {
                errorMessage.contains("EXCEEDS_CAPABILITIES", ignoreCase = true) ||
                        errorMessage.contains("DECODER", ignoreCase = true) -> {
                    appendLine("• Video format exceeds device hardware capabilities")
                    append("• Try using lower resolution/bitrate video")
                }

                errorMessage.contains("UNSUPPORTED", ignoreCase = true) -> {
                    append("• Device does not support this video codec")
                }

                errorMessage.contains("OutOfMemory", ignoreCase = true) -> {
                    appendLine("• Insufficient memory to play this video")
                    append("• Try closing other apps or use lower quality video")
                }

                else -> {
                    append("• Device cannot decode this video format")
                }
            }
        }
    }
}
