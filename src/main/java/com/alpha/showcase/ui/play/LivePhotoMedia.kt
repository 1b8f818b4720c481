/*
 * Presents a live photo as media that counts as both image and video, forwarding its names, MIME
 * type and URL to the media of its image.
 */
package com.alpha.showcase.ui.play

class LivePhotoMedia(val livePhoto: LivePhoto) : MediaItem {

    /**
     * Resolved on first access and reused by every getter afterwards.
     */
    private val resolved: MediaItem by lazy { livePhoto.image.media }

    override val displayName: String get() = resolved.displayName
    override val fileNameWithoutExtension: String get() = resolved.fileNameWithoutExtension
    /**
     * The "livephoto:" prefix keeps this key apart from the key of the plain image.
     */
    override val mediaKey: String get() = "livephoto:${resolved.mediaKey}"
    override val mediaMimeType: String? get() = resolved.mediaMimeType
    override val mediaModTime: Long? get() = MediaItem.Defaults.getDefaultModTime(this)
    override val mediaUrl: String get() = resolved.mediaUrl
    override val isImageMedia: Boolean get() = true
    override val isVideoMedia: Boolean get() = true
}
