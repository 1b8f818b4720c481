package com.alpha.showcase.device.server

import android.os.Environment
import android.text.TextUtils
import com.alpha.showcase.app.App
import com.alpha.showcase.device.ServerAddress
import com.alpha.showcase.repo.SourceListRepo
import com.alpha.showcase.repo.sourcesDataStore
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import timber.log.Timber

class DeviceHttpServer() : NanoHTTPD(ServerAddress.host, 12123) {
    private val router = Router()

    init {
        // Initialize the router with default handlers
        registerDefaultHandlers()
    }

    private fun registerDefaultHandlers() {
        router.register(FileManagerHandler())
        router.register(FileListHandler())
        router.register(FileDownloadHandler())
        router.register(WebHandler(App.instance))
        router.register(ApiHandler(App.instance, SourceListRepo(App.instance.sourcesDataStore, App.instance), App.appScope))
    }

    /**
     * Any URI containing "favicon.ico", such as "/x/favicon.ico", gets the fixed favicon asset.
     * Other URIs are opened as asset names exactly as given. Any IOException becomes the not-found
     * page.
     */
    private fun serveAsset(uri: String): Response {
        try {
            if (uri.contains("favicon.ico")) {
                App.instance.assets.open("favicon.ico").let { inputStream ->
                    return newFixedLengthResponse(
                        Response.Status.OK,
                        "image/x-icon",
                        inputStream,
                        inputStream.available().toLong()
                    )
                }
            }else
            {
                App.instance.assets.open(uri).let { inputStream ->
                    return newFixedLengthResponse(
                        Response.Status.OK,
                        "application/octet-stream",
                        inputStream,
                        inputStream.available().toLong()
                    )
                }
            }
        } catch(e: IOException) {
            e.printStackTrace()
            return notFoundResponse(uri)
        }
    }

    /**
     * The URI is HTML-encoded, so characters such as "<" in the request show as text in the page.
     */
    private fun notFoundResponse(uri: String): Response {
        return newFixedLengthResponse("<!DOCTYPE html><html><body>Sorry,Can't Found${TextUtils.htmlEncode(uri)} !</body></html>\n")
    }

    /**
     * Each link is the file's absolute path, so following it comes back through serve's fallback,
     * where File(uri) resolves it again.
     */
    private fun directoryListing(files: Array<File>): Response {
        val answer = StringBuilder()
        answer.append("<!DOCTYPER html><html><body>")
        answer.append("<ol>")
        for (file in files) {
            val path = TextUtils.htmlEncode(file.absolutePath)
            answer.append(
                "<a href=\"$path\" alt = \"\">" + path + "</a><br>"
            )
        }
        answer.append("</ol>").append("</body></html>\n")
        return newFixedLengthResponse(answer.toString())
    }
    /**
     * A handler added here joins the end of the wildcard search order; exact path matches are
     * still checked first.
     */
    fun addHandler(handler: HttpHandler) {
        router.register(handler)
    }

    /**
     * Canonical paths resolve ".." and symlinks, so "/storage/emulated/0/../../etc" ends up
     * outside the base and returns false. The walk climbs parents until it meets the base; the
     * base itself counts as within. An IOException counts as outside.
     */
    private fun isWithin(file: File, base: File): Boolean {
        return try {
            val basePath = base.canonicalFile
            var current: File? = file.canonicalFile
            while (current != null) {
                if (current == basePath) return true
                current = current.parentFile
            }
            false
        } catch (e: IOException) {
            false
        }
    }

    override fun serve(session: IHTTPSession): Response {
        // Get the requested URI, trimming whitespace

        var uri = session.uri.trim { it <= ' ' }
        Timber.Forest.d("Session Uri = $uri")

        // Try to find a specific handler for this URI
        val handler = router.findHandler(uri)
        if (handler != null) {
            // Let the handler process the request
            return handler.handle(session)
        }

        // Fall back to directory listing or asset serving
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        // The user agent is only logged.
        val userAgent = session.headers["user-agent"] ?: ""
        uri = session.uri.trim { it <= ' ' }
        Timber.Forest.d("Session Uri = $uri")
        Timber.Forest.d("header = $userAgent")

        // Handle paths
        if (uri.isEmpty() || uri == "/") {
            // An empty URI or "/" shows the root of external storage.
            uri = externalStorageDirectory.absolutePath
        }

        val launcher = File(uri)
        // A file inside external storage is streamed with its exact length. If opening it fails,
        // the IOException becomes a not-found page.
        if (launcher.isFile && isWithin(launcher, externalStorageDirectory)) {
            return try {
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/octet-stream",
                    FileInputStream(launcher),
                    launcher.length()
                )
            } catch (e: IOException) {
                notFoundResponse(uri)
            }
        }
        // listFiles returns null when the path is not a readable directory. Paths outside external
        // storage are forced to null as well, so both cases fall through to the asset lookup.
        val files = if (isWithin(launcher, externalStorageDirectory)) launcher.listFiles() else null

        // Check if we should show a directory listing or serve an asset
        return if (files != null) {
            directoryListing(files)
        } else {
            serveAsset(uri)
        }
    }

    companion object
}
