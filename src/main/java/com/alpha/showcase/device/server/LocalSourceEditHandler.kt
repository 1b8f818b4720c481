package com.alpha.showcase.device.server

import android.content.Context
import android.text.TextUtils
import fi.iki.elonen.NanoHTTPD
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLDecoder
import timber.log.Timber

/**
 * HTTP handler for interacting with local sources through a web-based file manager
 */
@HttpRoute(path = "/m/*")
class LocalSourceEditHandler(
    private val context: Context,
    private val sourceName: String,
    val defaultPath: String = "/storage/emulated/0"
) : HttpHandler {

    companion object {
        private const val DEFAULT_FILE = "index.html"
        private const val WEB_ROOT = "www"
    }

    override fun handle(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val uri = session.uri

        // Router only sends "/m" or "/m/..." here, but a direct call with another path gets 400.
        if (!uri.startsWith("/m")) {
            Timber.e("Invalid URI: ${session.uri}")
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "text/html", "<html><body><h1>400 Bad Request</h1><p>Invalid URI: ${TextUtils.htmlEncode(session.uri)}</p></body></html>")
        }

        val prefix = "/m/$sourceName"
        // Malformed percent escapes make decode throw; the raw URI is then used as is.
        val decodedUri = try {
            URLDecoder.decode(session.uri, "UTF-8")
        } catch (e: Exception) {
            session.uri
        }

        // The raw URI is tried first. The decoded one catches source names sent percent-encoded:
        // "/m/My%20Album/app.js" only matches "/m/My Album" after decoding, leaving "/app.js".
        // With no match, the whole URI is kept.
        val rawUriStripped = when {
            session.uri.startsWith(prefix) -> session.uri.removePrefix(prefix)
            decodedUri.startsWith(prefix) -> decodedUri.removePrefix(prefix)
            else -> session.uri
        }

        // "/m/Photos" strips to "", giving "/m/index.html" and asset "www/m/index.html".
        // "/m/Photos/app.js" gives "www/app.js".
        val finalRaw = if (rawUriStripped.isEmpty() || rawUriStripped == "/") "/m/$DEFAULT_FILE" else rawUriStripped
        val assetPath = "$WEB_ROOT/${finalRaw.removePrefix("/")}"

        return try {
            val assetManager = context.assets

            // The listing result is ignored
            assetManager.list("$WEB_ROOT/m")

            val inputStream: InputStream = assetManager.open(assetPath)
            val mimeType = MimeTypes.getMimeType(assetPath)

            // Only exact matches of the two literal strings are replaced. If an asset's text
            // differs at all, it is sent unchanged.
            if ((mimeType.startsWith("text/") || mimeType == "application/javascript" || mimeType == "application/json") && !assetPath.contains("/vendor/")) {
                val content = BufferedReader(InputStreamReader(inputStream)).use { it.readText() }

                val injectedContent = content
                    .replace(
                        "const DEFAULT_DIRECTORY = '/storage/emulated/0';",
                        "const DEFAULT_DIRECTORY = '$defaultPath';"
                    ).replace(
                        "Showcase Gallery Manager",
                        "Showcase Gallery: $sourceName"
                    )

                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, mimeType, injectedContent)
            }

            // Binary and vendor files are streamed without being read into memory.
            val response = NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.OK, mimeType, inputStream)
            response.addHeader("Accept-Ranges", "bytes")
            return response
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.d(e, "Error serving web file: $assetPath")

            // FileNotFoundException means the asset path does not exist; the 404 page shows the
            // stripped path, encoded.
            if (e is FileNotFoundException) {
                NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND,
                    "text/html",
                    "<html><body><h1>404 Not Found</h1><p>The requested file ${TextUtils.htmlEncode(finalRaw)} was not found.</p></body></html>"
                )
            } else {
                NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR,
                    "text/html",
                    "<html><body><h1>500 Internal Server Error</h1><p>${TextUtils.htmlEncode(e.message ?: "Unknown error")}</p></body></html>"
                )
            }
        }
    }
}
