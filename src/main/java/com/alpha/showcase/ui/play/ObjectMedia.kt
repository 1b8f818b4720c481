/*
 * Wraps any value as media that is neither image nor video, named by its toString().
 */
package com.alpha.showcase.ui.play

class ObjectMedia(val data: Any) : MediaItem {

    /**
     * Computed once at construction, and mediaUrl holds the same string, so mediaKey equals it
     * too.
     */
    override val displayName: String = data.toString()
    override val fileNameWithoutExtension: String get() = MediaItem.Defaults.getShortDisplayName(this)
    override val mediaKey: String get() = MediaItem.Defaults.getDefaultMediaUrl(this)
    override val mediaMimeType: String? = null
    override val mediaModTime: Long? get() = null
    override val mediaUrl: String = data.toString()
    override val isImageMedia: Boolean = false
    override val isVideoMedia: Boolean = false
}
