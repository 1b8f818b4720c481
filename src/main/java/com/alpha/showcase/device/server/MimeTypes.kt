/*
 * Maps a file's extension to a MIME type by looking it up in four tables: images, videos, audio
 * and other web files. Anything unmatched falls back to application/octet-stream. The per-kind key
 * sets let callers decide what counts as playable media. extensions joins only the image, video
 * and audio keys, so web files are never treated as media.
 */
package com.alpha.showcase.device.server

import com.alpha.showcase.utils.FileExtensions

/**
 * MIME types by file extension, for the media the app plays and the files the web server sends.
 */
object MimeTypes {
    /**
     * Several extensions share one type (jpg and jpeg, tif and tiff). The 14 keys here give only
     * 12 distinct values.
     */
    private val images = mapOf(
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "png" to "image/png",
        "gif" to "image/gif",
        "webp" to "image/webp",
        "bmp" to "image/bmp",
        "heic" to "image/heic",
        "heif" to "image/heif",
        "avif" to "image/avif",
        "svg" to "image/svg+xml",
        "ico" to "image/x-icon",
        "tif" to "image/tiff",
        "tiff" to "image/tiff",
        "dng" to "image/x-adobe-dng"
    )

    private val videos = mapOf(
        "mp4" to "video/mp4",
        "m4v" to "video/x-m4v",
        "mkv" to "video/x-matroska",
        "webm" to "video/webm",
        "mov" to "video/quicktime",
        "avi" to "video/x-msvideo",
        "3gp" to "video/3gpp",
        "ts" to "video/mp2t",
        "flv" to "video/x-flv",
        "wmv" to "video/x-ms-wmv",
        "mpg" to "video/mpeg",
        "mpeg" to "video/mpeg"
    )

    private val audios = mapOf(
        "mp3" to "audio/mpeg",
        "flac" to "audio/flac",
        "wav" to "audio/wav",
        "aac" to "audio/aac",
        "m4a" to "audio/mp4",
        "ogg" to "audio/ogg",
        "opus" to "audio/opus",
        "wma" to "audio/x-ms-wma"
    )

    /**
     * Used only by getMimeType. These keys are left out of extensions, so an html or pdf file is
     * never counted as media.
     */
    private val others = mapOf(
        "html" to "text/html",
        "htm" to "text/html",
        "css" to "text/css",
        "txt" to "text/plain",
        "xml" to "text/xml",
        "js" to "application/javascript",
        "json" to "application/json",
        "pdf" to "application/pdf",
        "zip" to "application/zip",
        "woff" to "font/woff",
        "woff2" to "font/woff2",
        "ttf" to "font/ttf"
    )

    private const val UNKNOWN = "application/octet-stream"

    /**
     * The image, video and audio extensions together.
     */
    val extensions: Set<String> = images.keys + videos.keys + audios.keys

    fun imageExtensions(): Set<String> = images.keys

    fun videoExtensions(): Set<String> = videos.keys

    fun audioExtensions(): Set<String> = audios.keys

    /**
     * toSet drops duplicate values, so 14 image extensions yield 12 types.
     */
    fun imageMimeTypes(): Set<String> = images.values.toSet()

    fun videoMimeTypes(): Set<String> = videos.values.toSet()

    /**
     * The type for a file name, path or URL, read from its extension; application/octet-stream
     * when the extension is unknown.
     */
    fun getMimeType(name: String): String {
        val extension = FileExtensions.getExtension(name)
        // No extension appears in two tables, so the chain simply finds the one table holding it.
        // "clip.mkv" gives video/x-matroska, "a.ts" gives video/mp2t, and "notes.md" matches
        // nothing and gives application/octet-stream.
        return images[extension] ?: videos[extension] ?: audios[extension] ?: others[extension] ?: UNKNOWN
    }
}
