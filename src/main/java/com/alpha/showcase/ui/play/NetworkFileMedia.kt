/*
 * Wraps a NetworkFile as a MediaItem by reading each property straight from the file, with the
 * file's path serving as the media URL.
 */
package com.alpha.showcase.ui.play

import com.alpha.networkfile.model.NetworkFile
import com.alpha.showcase.device.server.MimeTypes
import com.alpha.showcase.utils.FileExtensions

@JvmInline
value class NetworkFileMedia(
    private val networkFile: NetworkFile
) : MediaItem {

    val original: NetworkFile
        get() = networkFile

    override val displayName: String
        get() = networkFile.name

    override val mediaKey: String
        get() = networkFile.key

    override val mediaModTime: Long?
        get() = networkFile.lastModified

    override val mediaUrl: String
        get() = networkFile.path

    override val mediaMimeType: String
        get() = networkFile.mimeType

    /**
     * Either check is enough: a lowercased MIME type in the image list, or a lowercased path
     * extension in the image extensions. A file with a generic MIME type but a known image
     * extension still counts as an image.
     */
    override val isImageMedia: Boolean get() {
        return MimeTypes.imageMimeTypes().contains(networkFile.mimeType.lowercase()) ||
                MimeTypes.imageExtensions().contains(FileExtensions.getExtension(networkFile.path).lowercase())
    }

    override val isVideoMedia: Boolean get() {
        // This uses the same MIME-or-extension test, checked against the video lists.
        return MimeTypes.videoMimeTypes().contains(networkFile.mimeType.lowercase()) ||
                MimeTypes.videoExtensions().contains(FileExtensions.getExtension(networkFile.path).lowercase())
    }
}
