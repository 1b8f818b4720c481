package com.alpha.showcase.ui.play

import android.net.Uri
import com.alpha.showcase.device.server.MimeTypes
import java.util.Locale

/**
 * Evaluates if a [MediaItem] source is playable by this app.
 */
internal fun Any.isPlayableMedia(): Boolean = this.isVideoItem() || this.isUriMedia || this.isRemoteMedia

/**
 * Returns the lowercase extension (2 to 4 letters or digits) of the last path segment of a URL,
 * ignoring a trailing '!' suffix, or null if there is none.
 */
internal fun String.extractExtension(): String? {
    if (this.isEmpty()) return null

    try {
        // Opaque URIs like mailto: have no path, giving null.
        val path = Uri.parse(this).path ?: return null
        val withoutQuery = path.substringBefore('?')
        val withoutFragment = withoutQuery.substringBefore('#')
        val withoutSuffix = withoutFragment.substringBeforeLast('!')
        // Example: /a/photo.JPG!thumb gives photo.JPG; /a/b!c.png has no dot before its '!', so
        // segment b!c.png is kept and gives png.
        val lastSegment = (if (withoutSuffix.contains('.')) withoutSuffix else withoutFragment).substringAfterLast('/')

        if ('.' !in lastSegment) return null
        val ext = lastSegment.substringAfterLast('.').lowercase(Locale.ROOT)
        // Rejects tails like 12345 from v1.0.12345 here, and b-c from a.b-c on the next check.
        if (ext.length !in 2..4) return null
        if (!ext.all { it.isLetterOrDigit() }) return null
        return ext
    } catch (e: Exception) {
    }
    // Any parse failure also ends up as null.
    return null
}

/**
 * Returns file name without extension.
 */
internal val Any.mediaNameWithoutExtension: String get() = this.media.fileNameWithoutExtension

/**
 * Evaluates if a [MediaItem] source is an image.
 */
internal fun Any.isImageItem(): Boolean = this.media.isImageMedia

/**
 * Checks if a URL is an image URL based on extension or common host patterns.
 */
internal fun String.isImageUrl(): Boolean {
    if (this.isEmpty()) return false
    // Try to get extension from URL
    val ext = this.extractExtension()
    if (ext != null && MimeTypes.imageExtensions().contains(ext)) return true
    if (ext != null && MimeTypes.videoExtensions().contains(ext)) return false
    // Fallback: check common image host patterns
    val u = this.lowercase(Locale.getDefault())
    val imageHostPatterns = listOf(
        "img.", "image.", "images.", "photo.", "photos.",
        "cdn.", "static.", "media.",
        ".jpg!", ".jpeg!", ".png!", ".webp!", ".gif!", ".bmp!"
    )
    // Plain substring test on the whole lowercased URL, query included, reached only when the
    // extension gave no image match.
    if (imageHostPatterns.any { it in u }) return true

    return false
}

/**
 * Checks if a URL is a video URL based on extension or common host patterns.
 */
internal fun String.isVideoUrl(): Boolean {
    if (this.isEmpty()) return false
    // Try to get extension from URL
    val ext = this.extractExtension()
    if (ext != null && MimeTypes.videoExtensions().contains(ext)) return true
    if (ext != null && MimeTypes.imageExtensions().contains(ext)) return false
    // Fallback: check common video host patterns
    val u = this.lowercase(Locale.getDefault())
    val videoHostPatterns = listOf(
        "video.", "videos.", "stream.", "vod.",
        ".mp4!", ".mkv!", ".webm!", ".mov!"
    )
    // Same substring fallback as isImageUrl, with video patterns.
    if (videoHostPatterns.any { it in u }) return true

    return false
}

/**
 * LivePhoto and MotionPhoto count as playable through isPlayableMedia whatever their extensions
 * say.
 */
internal val Any.isUriMedia: Boolean get() = this is LivePhoto

internal val Any.isRemoteMedia: Boolean get() {
    return this is MotionPhoto
}

/**
 * Evaluates if a [MediaItem] source is a video.
 */
internal fun Any.isVideoItem(): Boolean = this.media.isVideoMedia

/**
 * Extracts base URL without query parameters or fragment.
 */
fun String.baseUrl() = Uri.parse(this).let { uri ->
    "${uri.scheme}://${uri.host}${uri.path}"
}

// The media view of a play item: the listed data wrapped in the MediaItem that reads it.
internal val Any.media: MediaItem
    get() = when (this) {
        is MediaItem -> this
        is LivePhoto -> LivePhotoMedia(this)
        is MotionPhoto -> MotionPhotoMedia(this)
        is DataWithType -> LazyMediaData(this)
        is com.alpha.networkfile.model.NetworkFile -> NetworkFileMedia(this)
        is com.alpha.showcase.repo.s3.data.S3File -> S3FileMedia(this)
        is UrlWithAuth -> UrlWithAuthMedia(this)
        is String -> UrlMedia(this)
        is java.io.File -> FileMedia(this)
        else -> ObjectMedia(this)
    }
