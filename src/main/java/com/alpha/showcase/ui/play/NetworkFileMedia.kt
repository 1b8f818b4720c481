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

    override fun getDisplayName(): String {
        return networkFile.name
    }

    override fun getMediaKey(): String {
        return networkFile.key
    }

    override fun getMediaModTime(): Long? {
        return networkFile.modTime
    }

    override fun getMediaUrl(): String {
        return networkFile.url
    }

    override fun getMediaMimeType(): String {
        return networkFile.mimeType
    }

    override fun isImageMedia(): Boolean {
        // Either a mime type match or a URL extension match is enough. Both are lowercased, so
        // "IMAGE/JPEG" and ".JPG" still match.
        return MimeTypes.imageMimeTypes().contains(networkFile.mimeType.lowercase()) ||
                MimeTypes.imageExtensions().contains(FileExtensions.extensionOf(networkFile.url).lowercase())
    }

    override fun isVideoMedia(): Boolean {
        // The same rule as for images, checked against the video lists.
        return MimeTypes.videoMimeTypes().contains(networkFile.mimeType.lowercase()) ||
                MimeTypes.videoExtensions().contains(FileExtensions.extensionOf(networkFile.url).lowercase())
    }
}
