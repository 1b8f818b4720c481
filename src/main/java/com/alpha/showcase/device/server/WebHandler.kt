package com.alpha.showcase.device.server

import android.content.Context
import android.text.TextUtils
import fi.iki.elonen.NanoHTTPD
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import timber.log.Timber

/**
 * HTTP handler for serving web application assets
 */
@HttpRoute(path = "/www/*")
class WebHandler(private val context: Context) : HttpHandler {

    companion object {
        private const val DEFAULT_FILE = "index.html"
        private const val WEB_ROOT = "www"
    }

    override fun handle(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        // Get the URI without the /www prefix
        val rawUri = session.uri.removePrefix("/www")
        // Both "/www" and "/www/" fall back to "/index.html".
        val uri = if (rawUri.isEmpty() || rawUri == "/") "/$DEFAULT_FILE" else rawUri

        // Determine the asset path relative to the assets directory
        val assetPath = "$WEB_ROOT${if (uri.startsWith("/")) uri else "/$uri"}"

        return try {
            // Open the asset file
            val assetManager = context.assets
            assetManager.list(WEB_ROOT) // The listing result is ignored
            val inputStream: InputStream = assetManager.open(assetPath)

            // Determine MIME type from the asset path
            val mimeType = MimeTypes.getMimeType(assetPath)

            // Text-like types are read fully with the default charset and sent as a string, so the
            // response length is known.
            if (mimeType.startsWith("text/") ||
                mimeType == "application/javascript" ||
                mimeType == "application/json") {

                val content = BufferedReader(InputStreamReader(inputStream)).use {
                    it.readText()
                }

                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, mimeType, content)
            }

            // Return streaming response for other file types
            val response = NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.OK, mimeType, inputStream)
            // The header is set on the streamed response only.
            response.addHeader("Accept-Ranges", "bytes")
            return response
        } catch (e: IOException) {
            Timber.d(e, "Error serving web file: $assetPath")
            // Besides FileNotFoundException, any IOException whose message contains "not found" in
            // any case is also answered with 404.
            if (e is FileNotFoundException || e.message?.contains("not found", ignoreCase = true) == true) {
                NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND,
                    "text/html",
                    "<html><body><h1>404 Not Found</h1><p>The requested file ${TextUtils.htmlEncode(uri)} was not found.</p></body></html>"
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
