/*
 * Opens an S3 object from a byte offset and caps the stream at the bytes left in the file.
 */
package com.alpha.showcase.ui.view

import com.alpha.showcase.repo.s3.data.S3File
import com.alpha.showcase.utils.NetworkFileReader.LimitedInputStream
import com.alpha.showcase.utils.S3FileReader

import timber.log.Timber

internal suspend fun openS3Stream(file: S3File, position: Long): Result<LimitedInputStream> {
    Timber.tag("VideoView").d("S3 stream request for ${file.key} at position $position")
    val result = S3FileReader.getInstance().readFile(file, position)
    // A failure from readFile passes through unchanged.
    return result.map { stream ->
        val remaining = maxOf(0L, file.size - position)
        Timber.tag("VideoView").d("S3 stream created: ${file.key}, remaining: ${remaining / 1024}KB")
        LimitedInputStream(stream, remaining)
    }
}
