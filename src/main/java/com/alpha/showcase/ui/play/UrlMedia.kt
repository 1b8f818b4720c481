/*
 * Treats a URL string as media, deriving its names from the last path segment.
 */
package com.alpha.showcase.ui.play

@JvmInline
value class UrlMedia(val url: String) : MediaItem {

    override val displayName: String get() = url.substringAfterLast('/').substringBefore('?')
    /**
     * For the same URL this gives "b": the text before the last dot, then the part after the last
     * slash.
     */
    override val fileNameWithoutExtension: String get() = url.substringBeforeLast('.').substringAfterLast('/')
    override val mediaKey: String get() = MediaItem.Defaults.getDefaultMediaUrl(this)
    override val mediaMimeType: String? get() = null
    override val mediaModTime: Long? get() = MediaItem.Defaults.getDefaultModTime(this)
    override val mediaUrl: String get() = url
    /**
     * An empty URL yields false without calling isImageUrl.
     */
    override val isImageMedia: Boolean get() = url.isNotEmpty() && url.isImageUrl()
    override val isVideoMedia: Boolean get() = url.isNotEmpty() && url.isVideoUrl()
}
