package com.alpha.showcase.ui.play

@JvmInline
value class UrlWithAuthMedia(
    private val urlWithAuth: UrlWithAuth
) : MediaItem {

    val original: UrlWithAuth
        get() = urlWithAuth

    override fun getDisplayName(): String {
        return urlWithAuth.url.substringAfterLast("/").substringBefore("?")
    }

    override fun getMediaUrl(): String {
        return urlWithAuth.url
    }

    /**
     * There is no mime type, so the image and video checks go by the URL only.
     */
    override fun getMediaMimeType(): String? {
        return null
    }

    override fun getFileNameWithoutExtension(): String {
        return urlWithAuth.url.substringBeforeLast('.').substringAfterLast('/')
    }

    override fun isImageMedia(): Boolean {
        // An empty URL counts as neither image nor video.
        return urlWithAuth.url.isNotEmpty() && urlWithAuth.url.isImageUrl()
    }

    override fun isVideoMedia(): Boolean {
        return urlWithAuth.url.isNotEmpty() && urlWithAuth.url.isVideoUrl()
    }
}
