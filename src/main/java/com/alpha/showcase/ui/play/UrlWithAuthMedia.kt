/*
 * Presents a UrlWithAuth as a MediaItem and derives every name from the URL text. It reports no
 * MIME type, so image and video detection rely only on URL checks.
 */
package com.alpha.showcase.ui.play

@JvmInline
value class UrlWithAuthMedia(
    private val urlWithAuth: UrlWithAuth
) : MediaItem {

    val original: UrlWithAuth
        get() = urlWithAuth

    override val displayName: String
        get() = urlWithAuth.url.substringAfterLast("/").substringBefore("?")

    override val mediaUrl: String
        get() = urlWithAuth.url

    override val mediaMimeType: String?
        get() = null

    override val fileNameWithoutExtension: String
        get() = urlWithAuth.url.substringBeforeLast('.').substringAfterLast('/')

    override val isImageMedia: Boolean get() {
        return urlWithAuth.url.isNotEmpty() && urlWithAuth.url.isImageUrl()
    }

    override val isVideoMedia: Boolean
        get() = urlWithAuth.url.isNotEmpty() && urlWithAuth.url.isVideoUrl()
}
