/*
 * Presents a DataWithType as a MediaItem by using its declared type string first and leaving
 * everything else to the MediaItem at dataWithType.data.media. That inner item is resolved through
 * a lazy delegate, so it is fetched once, on first use.
 */
package com.alpha.showcase.ui.play

import com.alpha.showcase.device.server.MimeTypes

class LazyMediaData(val dataWithType: DataWithType) : MediaItem {
    override val displayName: String
        get() = lazyMedia.displayName

    override val fileNameWithoutExtension: String
        get() = lazyMedia.fileNameWithoutExtension

    override val mediaKey: String
        get() = super.mediaKey

    override val mediaMimeType: String? get() {
        // An empty type becomes null so the elvis falls back to the inner item: type "" returns
        // lazyMedia.mediaMimeType, while "image/png" is returned as is.
        return dataWithType.type.ifEmpty { null } ?: lazyMedia.mediaMimeType
    }

    override val mediaModTime: Long?
        get() = lazyMedia.mediaModTime

    override val mediaUrl: String
        get() = lazyMedia.mediaUrl

    override val isImageMedia: Boolean get() {
        // The lowercased type may be a MIME type or a bare extension. The inner item is consulted,
        // and so resolved, only when neither list matches.
        return MimeTypes.imageMimeTypes().contains(dataWithType.type.lowercase()) ||
                MimeTypes.imageExtensions().contains(
                    dataWithType.type.lowercase()
                ) ||
                lazyMedia.isImageMedia
    }

    override val isVideoMedia: Boolean
        get() = MimeTypes.videoMimeTypes().contains(dataWithType.type.lowercase()) ||
                MimeTypes.videoExtensions().contains(
                    dataWithType.type.lowercase()
                ) ||
                lazyMedia.isVideoMedia

    // Resolved on first use from the wrapped data
    private val lazyMedia: MediaItem by lazy { resolveMedia(this) }
    private fun resolveMedia(lazyData: LazyMediaData): MediaItem {
        return lazyData.dataWithType.data.media
    }
}
