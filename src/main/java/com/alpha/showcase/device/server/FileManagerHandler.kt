/*
 * Serves a browser-facing and JSON file manager over HTTP, confined to the device's external
 * storage root. handle reads the path, format and action query parameters and uses isInside to
 * reject any path whose canonical form lies outside that root. It then dispatches to listing,
 * download, delete or upload, and turns every failure, including a thrown exception, into an
 * errorResponse in the requested format. The HTML pages link back into this same handler: each
 * listing row, the parent link, the upload form and the redirects after delete or upload carry an
 * action, a URL-encoded absolute path and format=html.
 */
package com.alpha.showcase.device.server

import android.os.Environment
import android.text.TextUtils

import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

@HttpRoute("/filemanager/*")
class FileManagerHandler : HttpHandler {

    companion object {
        /**
         * External storage root, used both as the default path when none is given and as the
         * boundary that handle and deleteFile check every request against.
         */
        private val DEFAULT_DIRECTORY: String = Environment.getExternalStorageDirectory().path

        private const val ACTION_LIST = "list"
        private const val ACTION_UPLOAD = "upload"
        private const val ACTION_DOWNLOAD = "download"
        private const val ACTION_DELETE = "delete"

        private const val FORMAT_HTML = "html"
        private const val FORMAT_JSON = "json"

        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    /**
     * Only the first value of each query parameter is read; missing ones default to the storage
     * root, HTML and listing. The containment check runs before any action, so uploads and deletes
     * outside the root are refused too. Error responses still carry HTTP 200, and callers tell
     * failure apart by the JSON status field or the HTML error page.
     */
    override fun handle(session: IHTTPSession): Response {
        val params = session.parameters
        val path = params["path"]?.get(0) ?: DEFAULT_DIRECTORY
        val format = params["format"]?.get(0) ?: FORMAT_HTML
        val action = params["action"]?.get(0) ?: ACTION_LIST

        return try {
            // isInside compares canonical paths, so a path such as the root plus "/a/../.."
            // resolves above the root and is rejected here.
            if (!isInside(File(DEFAULT_DIRECTORY), File(path))) {
                return errorResponse("Path not allowed: $path", format)
            }
            when (action) {
                ACTION_UPLOAD -> uploadFile(session, path)
                ACTION_DOWNLOAD -> downloadFile(path)
                ACTION_DELETE -> deleteFile(path, format)
                ACTION_LIST -> listFiles(path, format)
                else -> errorResponse("Unknown action: $action", format)
            }
        } catch (e: Exception) {
            Timber.d(e, "Error in FileManagerHandler")
            errorResponse("Error: ${e.message}", format)
        }
    }

    /**
     * Returns either a JSON object with status, path and a files array, or a full HTML page with
     * an upload form and a table of entries.
     */
    private fun listFiles(path: String, format: String): Response {
        val directory = File(path)

        if (!directory.exists() || !directory.isDirectory) {
            return errorResponse("Directory not found: $path", format)
        }

        // listFiles returns null when the directory cannot be read, and treating that as empty
        // gives an empty listing instead of an exception. Entries keep the order File.listFiles
        // returns, with no sorting.
        val files = directory.listFiles() ?: emptyArray()

        if (format == FORMAT_JSON) {
            // JSON response
            val filesJson = JSONArray()
            files.forEach { file ->
                val fileJson = JSONObject()
                fileJson.put("name", file.name)
                fileJson.put("path", file.absolutePath)
                fileJson.put("isDirectory", file.isDirectory)
                fileJson.put("size", file.length())
                fileJson.put(
                    "lastModified",
                    SimpleDateFormat(DATE_FORMAT, Locale.US).format(Date(file.lastModified()))
                )
                filesJson.put(fileJson)
            }

            val result = JSONObject()
            result.put("status", "success")
            result.put("path", path)
            result.put("files", filesJson)

            return NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.OK,
                "application/json",
                result.toString()
            )
        } else {
            // HTML response
            val html = buildString {
                append("<!DOCTYPE html><html><head>")
                append("<meta name='viewport' content='width=device-width, initial-scale=1'>")
                append("<style>")
                append("body{font-family:sans-serif;margin:20px;} ")
                append("table{border-collapse:collapse;width:100%} ")
                append("th,td{padding:8px;text-align:left;border-bottom:1px solid #ddd} ")
                append("tr:hover{background-color:#f5f5f5} ")
                append(".action-btn{margin-right:5px}")
                append("</style>")
                append("</head><body>")

                append("<h1>File Manager</h1>")

                // Current path and navigation
                append("<p>Current path: ${TextUtils.htmlEncode(path)}</p>")

                // Parent directory link (if not at the default directory)
                if (path != DEFAULT_DIRECTORY) {
                    // File.parent is null only when the path has no parent component, and falling
                    // back to the root keeps the link valid.
                    val parentPath = File(path).parent ?: DEFAULT_DIRECTORY
                    append("<p><a href='/filemanager?action=list&path=${URLEncoder.encode(parentPath, "UTF-8")}&format=$FORMAT_HTML'>↩ Parent Directory</a></p>")
                }

                // Upload form
                append("<form action='/filemanager?action=$ACTION_UPLOAD&path=${URLEncoder.encode(path, "UTF-8")}&format=$FORMAT_HTML' method='post' enctype='multipart/form-data'>")
                append("<input type='file' name='file'>")
                append("<input type='submit' value='Upload'>")
                append("</form><br>")

                append("<table>")
                append("<tr><th>Name</th><th>Type</th><th>Size</th><th>Last Modified</th><th>Actions</th></tr>")

                files.forEach { file ->
                    val isDir = file.isDirectory
                    // Directories show a dash, and files go through formatFileSize, so 1536 bytes
                    // becomes "1.50 KB".
                    val size = if (isDir) "-" else formatFileSize(file.length())
                    val lastModified = SimpleDateFormat(
                        DATE_FORMAT,
                        Locale.US
                    ).format(Date(file.lastModified()))
                    val name = file.name
                    val type = if (isDir) "Directory" else "File"
                    // Encoded once and reused in the name link and both action links, so spaces
                    // and '&' in a path stay a single query value.
                    val encodedPath = URLEncoder.encode(file.absolutePath, "UTF-8")

                    append("<tr>")
                    append("<td><a href='/filemanager?action=${if (isDir) ACTION_LIST else ACTION_DOWNLOAD}&path=$encodedPath&format=$FORMAT_HTML'>${TextUtils.htmlEncode(name)}</a></td>")
                    append("<td>$type</td>")
                    append("<td>$size</td>")
                    append("<td>$lastModified</td>")
                    append("<td>")
                    if (!isDir) {
                        // This link omits format, so handle defaults to HTML for any error page.
                        append("<a class='action-btn' href='/filemanager?action=$ACTION_DOWNLOAD&path=$encodedPath'>Download</a>")
                    }
                    // onclick returns the confirm result, so answering no cancels the navigation
                    // and nothing is deleted.
                    append("<a class='action-btn' href='/filemanager?action=$ACTION_DELETE&path=$encodedPath&format=$FORMAT_HTML' onclick='return confirm(\"Delete ${if (isDir) "directory" else "file"}?\")'>Delete</a>")
                    append("</td>")
                    append("</tr>")
                }

                append("</table>")
                append("</body></html>")
            }

            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html", html)
        }
    }

    /**
     * Streams the file body with its exact length and an attachment Content-Disposition, so the
     * browser saves it under the file's own name. Missing files and directories get a plain-text
     * 404 rather than an errorResponse, so the format parameter has no effect here.
     */
    private fun downloadFile(path: String): Response {
        val file = File(path)

        if (!file.exists() || file.isDirectory) {
            return NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.NOT_FOUND,
                "text/plain",
                "File not found"
            )
        }

        val mimeType = MimeTypes.getMimeType(file.name)
        val inputStream = FileInputStream(file)

        val response = NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.OK,
            mimeType,
            inputStream,
            file.length()
        )

        response.addHeader("Content-Disposition", "attachment; filename=\"${file.name}\"")
        return response
    }

    private fun deleteFile(path: String, format: String): Response {
        val file = File(path)

        if (!file.exists()) {
            return errorResponse("File not found", format)
        }
        // The root itself passes isInside in handle, so this canonical comparison is what stops a
        // request from deleting the whole storage root.
        if (file.canonicalPath == File(DEFAULT_DIRECTORY).canonicalPath) {
            return errorResponse("Path not allowed: $path", format)
        }

        // Captured before deletion so that the HTML redirect can return to the enclosing listing.
        val parentDir = file.parent ?: DEFAULT_DIRECTORY
        val success = if (file.isDirectory) {
            deleteDirectory(file)
        } else {
            file.delete()
        }

        return if (format == FORMAT_JSON) {
            val result = JSONObject()
            result.put("status", if (success) "success" else "error")
            result.put(
                "message",
                if (success) "File deleted successfully" else "Failed to delete file"
            )
            result.put("path", path)

            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", result.toString())
        } else {
            // HTML redirect back to the parent directory
            val html = "<!DOCTYPE html><html><body><script>" +
                    "alert('${if (success) "File deleted successfully" else "Failed to delete file"}'); " +
                    "window.location='/filemanager?action=list&path=${URLEncoder.encode(parentDir, "UTF-8")}&format=$FORMAT_HTML';" +
                    "</script></body></html>"
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html", html)
        }
    }

    /**
     * Depth-first: children are removed before the directory itself, because File.delete fails on
     * a non-empty directory. Failures on individual children are not checked. The return value
     * reflects only the final delete, which fails if anything remains, so false means the
     * directory still exists.
     */
    private fun deleteDirectory(directory: File): Boolean {
        // With a null child list, recursion is skipped and only the delete is attempted.
        val files = directory.listFiles() ?: return directory.delete()

        for (file in files) {
            if (file.isDirectory) {
                deleteDirectory(file)
            } else {
                file.delete()
            }
        }

        return directory.delete()
    }

    /**
     * Expects a multipart POST whose file inputs are named "file". Here format defaults to JSON,
     * unlike handle's HTML default, and the HTML form passes format=html in its action URL. Each
     * part is copied into the target directory under its base name, and results are collected per
     * file so that one failure does not stop the others.
     */
    private fun uploadFile(session: IHTTPSession, path: String): Response {
        val directory = File(path)
        // Determine response format based on request parameter
        val format = session.parameters["format"]?.get(0) ?: FORMAT_JSON
        if (!directory.exists() || !directory.isDirectory) {
            return errorResponse("Invalid upload directory", format)
        }

        val files = HashMap<String, String>()
        val uploadResults = mutableListOf<Map<String, String>>()
        var anySuccess = false

        try {
            // First, get the files from the session
            session.parseBody(files)

            val tempFilePath = files["file"]
            if (tempFilePath == null) {
                return errorResponse("No files uploaded", format)
            }

            // Get file names from parameters
            val fileNameList = session.parameters["file"]
            if (fileNameList == null || fileNameList.isEmpty()) {
                return errorResponse("No files uploaded", format)
            }

            // NanoHTTPD keys the second and later file parts "file1", "file2", ... in both maps
            val partKeys = files.keys
                .filter { it.startsWith("file") && it.removePrefix("file").all(Char::isDigit) }
                .sortedBy { it.removePrefix("file").toIntOrNull() ?: 0 }

            // Process each file
            for (partKey in partKeys) {
                // A part with no recorded file name is skipped with no entry in uploadResults, so
                // it counts as neither success nor failure.
                val fileName = session.parameters[partKey]?.firstOrNull() ?: continue
                val sourceFile = File(files[partKey]!!)
                // Keeping only the name strips directory parts: "a/b/c.txt" is stored as "c.txt"
                // directly in the target directory.
                val destinationFile = File(directory, File(fileName).name)

                // Names that still escape or collapse are rejected: "." resolves to the directory
                // itself, and ".." resolves to its parent, which fails isInside.
                if (destinationFile.canonicalPath == directory.canonicalPath ||
                    !isInside(directory, destinationFile)
                ) {
                    uploadResults.add(
                        mapOf(
                            "status" to "error",
                            "fileName" to fileName,
                            "error" to "Invalid file name"
                        )
                    )
                    continue
                }

                // Delete destination file if it exists
                if (destinationFile.exists()) {
                    // An existing file with the same name is replaced, and its old content is
                    // removed before the copy begins.
                    destinationFile.delete()
                }

                // Create destination file and copy content
                destinationFile.createNewFile()

                // Copy errors are recorded per file and the loop continues. Errors before the
                // loop, such as those from parseBody, reach the outer catch and produce a single
                // error response.
                try {
                    FileInputStream(sourceFile).use { input ->
                        FileOutputStream(destinationFile).use { output ->
                            input.copyTo(output)
                        }
                    }

                    uploadResults.add(
                        mapOf(
                            "status" to "success",
                            "fileName" to fileName,
                            "path" to destinationFile.absolutePath
                        )
                    )

                    anySuccess = true
                } catch (e: Exception) {
                    uploadResults.add(
                        mapOf(
                            "status" to "error",
                            "fileName" to fileName,
                            "error" to (e.message ?: "Unknown error")
                        )
                    )
                    Timber.d(e, "Error uploading file: $fileName")
                }
            }

            val successCount = uploadResults.count { it["status"] == "success" }
            val failureCount = uploadResults.count { it["status"] == "error" }

            // Format response according to requested format
            if (format == FORMAT_JSON) {
                val result = JSONObject()
                // The status is "success" when at least one file was copied, even if others
                // failed.
                result.put("status", if (anySuccess) "success" else "error")
                result.put(
                    "message",
                    if (anySuccess) {
                        "Files uploaded: $successCount successful, $failureCount failed"
                    } else {
                        "All uploads failed"
                    }
                )

                val filesArray = JSONArray()
                uploadResults.forEach { uploadResult ->
                    val fileObj = JSONObject()
                    uploadResult.forEach { (key, value) ->
                        fileObj.put(key, value)
                    }
                    filesArray.put(fileObj)
                }

                result.put("files", filesArray)

                return NanoHTTPD.newFixedLengthResponse(
                    NanoHTTPD.Response.Status.OK,
                    "application/json",
                    result.toString()
                )
            } else {
                // HTML response
                val redirectUrl = "/filemanager?action=list&path=${URLEncoder.encode(path, "UTF-8")}&format=$FORMAT_HTML"
                val message = if (anySuccess) {
                    "$successCount files uploaded successfully"
                } else {
                    "All uploads failed"
                }

                val html = "<!DOCTYPE html><html><body><script>" +
                        "alert('$message'); " +
                        "window.location='$redirectUrl';" +
                        "</script></body></html>"
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html", html)
            }
        } catch (e: Exception) {
            Timber.d(e, "Error processing file upload")
            return errorResponse("Error uploading files: ${e.message}", format)
        }
    }

    /**
     * Always returns HTTP 200. The HTML variant escapes the message and links back to the listing
     * without a path, which handle resolves to the storage root.
     */
    private fun errorResponse(message: String, format: String): Response {
        if (format == FORMAT_JSON) {
            val result = JSONObject()
            result.put("status", "error")
            result.put("message", message)
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", result.toString())
        } else {
            val html =
                "<!DOCTYPE html><html><body><h1>Error</h1><p>${TextUtils.htmlEncode(message)}</p>" +
                        "<p><a href='/filemanager?action=list&format=$FORMAT_HTML'>Back to file list</a></p>" +
                        "</body></html>"
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html", html)
        }
    }

    /**
     * Both paths are canonicalized, which resolves "..", "." and symlinks, before they are
     * compared. Adding the separator to the prefix stops a sibling such as "/data0" from matching
     * the base "/data". Trimming a trailing separator first keeps a base of "/" as "/" rather than
     * "//".
     */
    private fun isInside(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath == basePath ||
                targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * Divides by 1024 per unit and moves up a unit at 1024 of the current one: 1023 gives "1023 B"
     * and 1048576 gives "1.00 MB". String.format uses the default locale, so the decimal separator
     * can be a comma.
     */
    private fun formatFileSize(size: Long): String {
        if (size < 1024) return "$size B"
        val kb = size / 1024.0
        if (kb < 1024) return "%.2f KB".format(kb)
        val mb = kb / 1024.0
        if (mb < 1024) return "%.2f MB".format(mb)
        val gb = mb / 1024.0
        return "%.2f GB".format(gb)
    }
}
