package com.alpha.showcase.ui.play

import com.alpha.showcase.device.server.MimeTypes

/**
 * Wraps raw data and resolves the real media item only when a member needs it.
 */
class LazyMediaData(val dataWithType: DataWithType) : MediaItem {
    override fun getDisplayName(): String {
        return lazyMedia.getDisplayName()
    }

    override fun getFileNameWithoutExtension(): String {
        return lazyMedia.getFileNameWithoutExtension()
    }

    override fun getMediaKey(): String {
        return super.getMediaKey()
    }

    override fun getMediaMimeType(): String? {
        // An empty type counts as unknown, so the MIME type comes from the resolved media instead.
        return dataWithType.type.ifEmpty { null } ?: lazyMedia.getMediaMimeType()
    }

    override fun getMediaModTime(): Long? {
        return lazyMedia.getMediaModTime()
    }

    override fun getMediaUrl(): String {
        return lazyMedia.getMediaUrl()
    }

    override fun isImageMedia(): Boolean {
        // The type may hold a MIME type or an extension, and matching either skips resolving the
        // wrapped data.
        return MimeTypes.imagesMimeTypes.contains(dataWithType.type.lowercase()) ||
                MimeTypes.imagesExtensions.contains(
                    dataWithType.type.lowercase()
                ) ||
                lazyMedia.isImageMedia()
    }

    override fun isVideoMedia(): Boolean {
        return MimeTypes.videosMimeTypes.contains(dataWithType.type.lowercase()) ||
                MimeTypes.videosExtensions.contains(
                    dataWithType.type.lowercase()
                ) ||
                lazyMedia.isVideoMedia()
    }

    // Resolved on first use from the wrapped data
    private val lazyMedia: MediaItem by lazy { resolveMedia(this) }
    private fun resolveMedia(lazyData: LazyMediaData): MediaItem {
        return lazyData.dataWithType.data.toMediaItem
    }
}
