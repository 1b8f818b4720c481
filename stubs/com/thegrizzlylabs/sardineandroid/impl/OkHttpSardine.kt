// Stands in for sardine-android's OkHttpSardine (not served): WebDAV over OkHttp (PROPFIND listing, GET with Range).
package com.thegrizzlylabs.sardineandroid.impl

import com.thegrizzlylabs.sardineandroid.DavResource
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.w3c.dom.Element

/**
 * When a server ignores a Range header such as bytes=1000- and answers 200 with the whole file,
 * get skips the first 1000 bytes, so the stream starts at the asked offset. sardine-android's get
 * returns the body as the server sent it, from byte 0.
 */
class OkHttpSardine(private val client: OkHttpClient = OkHttpClient()) {
    private var authorization: String? = null

    fun setCredentials(username: String?, password: String?) {
        authorization = if (username.isNullOrEmpty()) null else Credentials.basic(username, password ?: "")
    }

    /** PROPFIND with the given depth; the reply lists the resource itself and, at depth 1, its children. */
    fun list(url: String, depth: Int): MutableList<DavResource> {
        val body = PROPFIND_BODY.toRequestBody(null)
        val request = Request.Builder().url(url)
            .method("PROPFIND", body)
            .header("Depth", depth.toString())
            .header("Content-Type", "text/xml; charset=utf-8")
            .apply { authorization?.let { header("Authorization", it) } }
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("PROPFIND $url failed: ${response.code} ${response.message}")
            val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            val document = factory.newDocumentBuilder().parse(response.body!!.byteStream())
            val responses = document.getElementsByTagNameNS(DAV, "response")
            val result = mutableListOf<DavResource>()
            for (i in 0 until responses.length) {
                val element = responses.item(i) as Element
                val hrefText = element.getElementsByTagNameNS(DAV, "href").item(0)?.textContent?.trim() ?: continue
                val parsed = URI(hrefText)
                val href = if (parsed.isAbsolute) URI(parsed.rawPath) else parsed
                val isCollection = element.getElementsByTagNameNS(DAV, "collection").length > 0
                val length = element.getElementsByTagNameNS(DAV, "getcontentlength").item(0)?.textContent?.trim()?.toLongOrNull() ?: 0L
                val modified = element.getElementsByTagNameNS(DAV, "getlastmodified").item(0)?.textContent?.trim()?.let { text ->
                    runCatching { httpDate().parse(text) }.getOrNull()
                }
                result += DavResource(href, isCollection, length, modified)
            }
            return result
        }
    }

    /** GET with extra headers (for example Range); the caller closes the stream. */
    fun get(url: String, headers: Map<String, String>): InputStream {
        val request = Request.Builder().url(url)
            .apply {
                authorization?.let { header("Authorization", it) }
                headers.forEach { (name, value) -> header(name, value) }
            }
            .build()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("GET $url failed: ${response.code} ${response.message}")
        }
        val stream = response.body!!.byteStream()
        // A server that ignores Range answers 200 with the whole file: skip to the asked offset.
        val start = headers["Range"]?.substringAfter("bytes=")?.substringBefore('-')?.toLongOrNull() ?: 0L
        if (response.code == 200 && start > 0) {
            var left = start
            while (left > 0) {
                val skipped = stream.skip(left)
                if (skipped <= 0) { if (stream.read() < 0) break else left-- } else left -= skipped
            }
        }
        return stream
    }

    private companion object {
        const val DAV = "DAV:"
        const val PROPFIND_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>"
        fun httpDate() = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
    }
}
