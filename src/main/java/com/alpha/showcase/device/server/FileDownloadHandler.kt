/*
 * Streams one file from external storage as application/octet-stream, chosen by the "path" query
 * parameter. The path is made canonical before it is checked against the canonical storage root,
 * so ".." segments and symbolic links are resolved before the prefix test. A missing parameter, a
 * path outside the root, a missing file or a directory all give a 404 HTML error page.
 */
package com.alpha.showcase.device.server

import android.os.Environment
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException

@HttpRoute(path = "/download")
class FileDownloadHandler : HttpHandler {
    override fun handle(session: IHTTPSession): Response {
        // Only the first "path" value is used.
        val filePath = session.parameters["path"]?.get(0)
        if (filePath != null) {
            try {
                val file = File(filePath).canonicalFile
                if (isInsideBase(file, Environment.getExternalStorageDirectory()) && file.exists() && !file.isDirectory) {
                    // The stream is passed to the response together with file.length() as the body
                    // size.
                    val inputStream = FileInputStream(file)
                    return newFixedLengthResponse(
                        Response.Status.OK,
                        "application/octet-stream",
                        inputStream,
                        file.length()
                    )
                }
                // A path outside storage, a missing file and a directory all share this one
                // message.
                return errorResponse("File not found")
            } catch (e: IOException) {
                Timber.e(e, "Error serving file")
                return errorResponse("Error: ${e.message}")
            }
        }
        return errorResponse("No file specified")
    }

    /**
     * A separator is appended to the base before the prefix test. Otherwise base "/sdcard" would
     * also accept "/sdcard2/x". The base itself is accepted, but it is then rejected as a
     * directory.
     */
    private fun isInsideBase(file: File, base: File): Boolean {
        val filePath = file.canonicalPath
        val basePath = base.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return filePath == basePath || filePath.startsWith(prefix)
    }

    // Helper function to create error responses
    private fun errorResponse(message: String): Response {
        // Every error from this handler uses status 404 with a small HTML page.
        return newFixedLengthResponse(
            Response.Status.NOT_FOUND,
            "text/html",
            "<!DOCTYPE html><html><body><h1>Error</h1><p>$message</p></body></html>"
        )
    }
}
