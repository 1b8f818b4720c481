package com.alpha.showcase.ui.play

import com.alpha.showcase.device.server.MimeTypes
import java.io.File
import java.util.Locale

/**
 * [MediaItem] wrapper for a local [File].
 *
 * - [displayName] returns [File.name], including extension.
 * - [isImageMedia]/[isVideoMedia] detect type from [File.extension] against
 *   [MimeTypes] sets.
 * - [mediaUrl] is the absolute file path.
 * - [mediaMimeType] is always `null`; callers detect type from extensions.
 */
@JvmInline
value class FileMedia(val file: File) : MediaItem {
    override val displayName: String get() = file.name

    override val fileNameWithoutExtension: String get() = file.nameWithoutExtension

    /**
     * Lowercased so PHOTO.JPG and photo.jpg match; the extension is the text after the last dot,
     * so a.tar.gz yields gz.
     */
    override val isImageMedia: Boolean get() = file.extension.lowercase(Locale.ROOT) in MimeTypes.imageExtensions()

    override val isVideoMedia: Boolean get() = file.extension.lowercase(Locale.ROOT) in MimeTypes.videoExtensions()

    /**
     * Always null, so type checks for local files rely only on the extension.
     */
    override val mediaMimeType: String? get() = null
    override val mediaUrl: String get() = file.absolutePath
}
