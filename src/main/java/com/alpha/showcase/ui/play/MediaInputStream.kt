package com.alpha.showcase.ui.play

import com.alpha.networkfile.model.NetworkFile
import com.alpha.showcase.repo.NetworkClient
import com.alpha.showcase.repo.s3.data.S3File
import com.alpha.showcase.utils.NetworkFileReader
import com.alpha.showcase.utils.S3FileReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import okhttp3.Request

/**
 * Opens the bytes of a media item from wherever it lives (a local file, a network share, S3 or a
 * URL with its headers); null when it cannot be opened. The caller closes the stream.
 */
suspend fun getInputStream(data: Any): InputStream? = when (data) {
    is File -> try { data.inputStream() } catch (e: IOException) { null }
    is NetworkFile -> NetworkFileReader.getInstance().openInputStream(data).getOrNull()
    is S3File -> S3FileReader.getInstance().readFile(data).getOrNull()
    is MotionPhoto -> getInputStream(data.file)
    is DataWithType -> getInputStream(data.data)
    is UrlWithAuth -> openUrl(data.url, mapOf(data.key to data.value))
    is UrlWithHeaders -> (data.url as? String)?.let { openUrl(it, data.headers.orEmpty()) }
    is String -> if (data.startsWith("http")) openUrl(data, emptyMap()) else File(data).takeIf { it.isFile }?.inputStream()
    else -> null
}

private fun openUrl(url: String, headers: Map<String, String>): InputStream? {
    val request = Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
    val response = try {
        NetworkClient.client.newCall(request).execute()
    } catch (e: IOException) {
        return null
    }
    if (!response.isSuccessful) {
        response.close()
        return null
    }
    return response.body?.byteStream()
}
