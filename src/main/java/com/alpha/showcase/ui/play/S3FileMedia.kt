package com.alpha.showcase.ui.play

import com.alpha.showcase.device.server.MimeTypes
import com.alpha.showcase.repo.s3.data.S3File
import com.alpha.showcase.utils.FileExtensions

/**
 * [MediaItem] wrapper for a remote [S3File].
 *
 * - [displayName] returns the raw filename from the storage layer.
 * - [isImageMedia]/[isVideoMedia] check the MIME type first and fall back to the
 *   extension through [MimeTypes].
 * - [mediaKey] uses [S3File.key]; [mediaUrl] uses [S3File.url].
 * - [mediaModTime] maps [S3File.lastModified].
 * - [mediaMimeType] maps S3 MIME metadata and may be `null`.
 */
@JvmInline
value class S3FileMedia(val s3File: S3File) : MediaItem {
    override val displayName: String get() = s3File.name

    /**
     * These pass S3File values through unchanged, null included.
     */
    override val mediaKey: String get() = s3File.key
    override val mediaMimeType: String? get() = s3File.mimeType
    override val mediaModTime: Long? get() = s3File.lastModified
    override val mediaUrl: String get() = s3File.url

    override val isImageMedia: Boolean
        get() {
            val mt = mediaMimeType
            // A non-null MIME type decides alone: a name ending in .jpg with type
            // application/octet-stream is not an image.
            return if (mt != null) mt.startsWith("image/")
            else (FileExtensions.getExtension(displayName).lowercase() in MimeTypes.imageExtensions())
        }

    override val isVideoMedia: Boolean
        get() {
            val mt = mediaMimeType
            // Same rule as isImageMedia: the extension is consulted only when no MIME type is
            // known.
            return if (mt != null) mt.startsWith("video/")
            else (FileExtensions.getExtension(displayName).lowercase() in MimeTypes.videoExtensions())
        }
}
