/*
 * Sealed set of download states: not started, progress percent, finished with a file, failed with
 * an exception, or a checksum step.
 */
package com.alpha.showcase.utils

import java.io.File

sealed class DownloadState {
    data object NotYet : DownloadState()
    data class Progress(val percent: Int) : DownloadState()
    data class Finished(val file: File) : DownloadState()
    data class Failed(val e: Exception) : DownloadState()
    data object CheckSum : DownloadState()
}
