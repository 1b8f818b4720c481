package com.alpha.showcase.ui.play

import java.io.File
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request

private val imageClient by lazy { OkHttpClient() }

/**
 * Opens the bytes behind a play item, blocking: a local file directly, anything else from its
 * media URL, over HTTP(S) with the item's auth header where it carries one. Null when there is
 * nothing to read (no such file, or an unsuccessful reply).
 */
fun Any.openImageStream(): InputStream? {
    if (this is File) return takeIf { it.isFile && it.canRead() }?.inputStream()
    val url = media.mediaUrl
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
        return File(url.removePrefix("file://")).takeIf { it.isFile }?.inputStream()
    }
    val request = Request.Builder().url(url)
    if (this is UrlWithAuth) request.header(key, value)
    val response = imageClient.newCall(request.build()).execute()
    if (!response.isSuccessful) {
        response.close()
        return null
    }
    return response.body?.byteStream()
}
