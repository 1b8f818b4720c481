/*
 * Presents a motion photo as media that counts as both image and video, forwarding its names, MIME
 * type and URL to the media of its file.
 */
package com.alpha.showcase.ui.play

class MotionPhotoMedia(val motionPhoto: MotionPhoto) : MediaItem {

    /**
     * Resolved on first access and reused by every getter afterwards.
     */
    private val resolved: MediaItem by lazy { motionPhoto.file.media }

    override val displayName: String get() = resolved.displayName
    override val fileNameWithoutExtension: String get() = resolved.fileNameWithoutExtension
    /**
     * The "motionphoto:" prefix keeps this key apart from the file's own key.
     */
    override val mediaKey: String get() = "motionphoto:${resolved.mediaKey}"
    override val mediaMimeType: String? get() = resolved.mediaMimeType
    override val mediaModTime: Long? get() = MediaItem.Defaults.getDefaultModTime(this)
    override val mediaUrl: String get() = resolved.mediaUrl
    override val isImageMedia: Boolean get() = true
    override val isVideoMedia: Boolean get() = true
}
