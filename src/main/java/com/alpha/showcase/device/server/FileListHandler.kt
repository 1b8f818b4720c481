/*
 * Renders an HTML list of one directory inside external storage, starting at the storage root when
 * no "path" is given. Each entry links back to /files for subdirectories and to /download for
 * files, passing the absolute path as the query. A path that is outside the root, missing or not a
 * directory gets a "Directory not found" page instead.
 */
package com.alpha.showcase.device.server

import android.os.Environment
import android.text.TextUtils
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse
import java.io.File
import java.net.URLEncoder

@HttpRoute(path = "/files/*")
class FileListHandler : HttpHandler {
    override fun handle(session: IHTTPSession): Response {
        // Only the first "path" value is read. The raw path is checked against the base in
        // canonical form by isInsideBase.
        val dirPath = session.parameters["path"]?.get(0) ?: Environment.getExternalStorageDirectory().absolutePath
        val directory = File(dirPath)
        if (isInsideBase(directory, Environment.getExternalStorageDirectory()) && directory.exists() && directory.isDirectory) {
            val html = StringBuilder()
            html.append("<!DOCTYPE html><html><body><h1>Files</h1><ul>")
            // listFiles returns null when the directory cannot be read, and the list is then left
            // empty.
            directory.listFiles()?.forEach { file ->
                // Paths go into a query string and names into HTML, so both are escaped
                val encodedPath = URLEncoder.encode(file.absolutePath, "UTF-8")
                html.append("<li><a href=\"")
                html.append(if (file.isDirectory) "/files?path=$encodedPath" else "/download?path=$encodedPath")
                html.append("\">${TextUtils.htmlEncode(file.name)}${if (file.isDirectory) " (Directory)" else ""}</a></li>")
            }
            html.append("</ul></body></html>")
            // The single-argument overload replies with status OK as text/html, and so does the
            // not-found page below.
            return newFixedLengthResponse(html.toString())
        }
        return newFixedLengthResponse("<!DOCTYPE html><html><body>Directory not found</body></html>")
    }

    /**
     * Same prefix test as in the download handler, wrapped in runCatching because canonicalPath
     * can throw IOException. Any failure counts as outside, which leads to the not-found page.
     */
    private fun isInsideBase(file: File, base: File): Boolean {
        return runCatching {
            val filePath = file.canonicalPath
            val basePath = base.canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            filePath == basePath || filePath.startsWith(prefix)
        }.getOrDefault(false)
    }
}
