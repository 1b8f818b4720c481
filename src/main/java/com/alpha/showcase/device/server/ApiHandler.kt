/*
 * Serves a small JSON API for listing, adding and deleting the storage sources held by
 * SourceListRepo. handle strips the "/api" prefix and dispatches on method and path to one handler
 * per operation; any exception that escapes becomes a 500. Every repo call runs inside runBlocking
 * on the shared scope's context plus Dispatchers.IO, so the server thread waits for the repo
 * before it replies. Adding is a two-step path: handleAddSource locates the JSON text and
 * processAddSourceJson decodes it as RemoteApi and saves it. Replies are one-key JSON maps with
 * "message" or "error", except the source list, which is serialized whole.
 */
package com.alpha.showcase.device.server

import android.content.Context
import com.alpha.networkfile.storage.StorageSources
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.showcase.repo.SourceListRepo
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.MIME_PLAINTEXT
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse
import remote.RemoteApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import timber.log.Timber
import java.io.IOException
import java.net.URLDecoder

// Handler for the /api/* routes
@HttpRoute(path = "/api/*")
class ApiHandler(
    private val context: Context,
    private val sourceListRepo: SourceListRepo,
    private val coroutineScope: CoroutineScope
) : HttpHandler {

    /**
     * Shared serializer, used both to decode incoming RemoteApi JSON and to encode every JSON
     * reply.
     */
    val json = SerializerHolder.json

    /**
     * Encodes a flat string map as a JSON object, e.g. mapOf("error" to "x") gives {"error":"x"}.
     */
    private fun encodeMap(map: Map<String, String>): String {
        return json.encodeToString(
            MapSerializer(
                String.serializer(),
                String.serializer()),
            map
        )
    }

    /**
     * Finds the source JSON in the request and hands it to processAddSourceJson. parseBody must
     * run first, because it reads the body and, for form posts, fills session.parameters.
     */
    private fun handleAddSource(session: IHTTPSession): Response {
        val files = mutableMapOf<String, String>()
        try {
            session.parseBody(files)
        } catch (e: IOException) {
            // A failed read of the body is reported as a 500 with the exception text.
            return newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                MIME_PLAINTEXT,
                "SERVER INTERNAL ERROR: IOException: ${e.message}"
            )
        } catch (re: NanoHTTPD.ResponseException) {
            // NanoHTTPD's own parse errors already carry a status, which is passed through.
            return newFixedLengthResponse(re.status, MIME_PLAINTEXT, re.message)
        }

        val queryParams = session.queryParameterString
        var jsonBody: String? = null
        // With no query string, only a raw body is used: it needs a positive Content-Length and
        // text under postData. A missing or zero length gives "Missing request body".
        if (queryParams == null) {
            // NanoHTTPD keys headers in lower case, hence the lowercase name. A non-numeric value
            // becomes null and is treated as no body.
            val contentLen = session.headers["content-length"]?.toIntOrNull()
            if (contentLen != null && contentLen > 0) {
                // parseBody has already read the body: a raw one is kept under "postData"
                val postData = files["postData"]
                if (postData != null) {
                    jsonBody = postData
                    return processAddSourceJson(jsonBody)
                } else {
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "Error reading request body")
                }
            }
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "Missing request body")
        }

        // With a query string present, the first sourceJson value takes priority over a raw body.
        jsonBody = session.parameters["sourceJson"]?.firstOrNull()
        if (jsonBody != null) {
            return processAddSourceJson(jsonBody)
        }

        if (files.containsKey("postData")) {
            return processAddSourceJson(files["postData"]!!)
        }

        return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "Missing 'sourceJson' parameter or raw JSON body")
    }

    /**
     * Takes the source name from the URI and deletes the matching source. After removing "/api",
     * "/sources/foo" splits into ["", "sources", "foo"], so index 2 holds the name. A blank or
     * absent segment gives 400.
     */
    private fun handleDeleteSource(session: IHTTPSession): Response {
        val pathSegments = session.uri.removePrefix("/api").split("/")
        val sourceName = if (pathSegments.size > 2 && pathSegments[2].isNotBlank()) {
            pathSegments[2]
        } else {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "Missing source name in URI (e.g., /sources/{name})")
        }

        Timber.d("Request to delete source: $sourceName")
        var success = false
        var sourceToDeleteFound = false

        // Lookup and delete run in one blocking block. The two flags set inside it are read only
        // after it returns.
        runBlocking(coroutineScope.coroutineContext + Dispatchers.IO) {
            val currentSources = sourceListRepo.getSourcesFlow()
            val source = currentSources.sources.find { it.name == sourceName }
            if (source != null) {
                sourceToDeleteFound = true
                Timber.d("Found source to delete: ${source.name}")
                success = sourceListRepo.deleteSource(source)
                Timber.d("Source delete result: $success")
            } else {
                Timber.w("Source '$sourceName' not found for deletion.")
            }
        }

        // An unknown name gives 404. A found source whose delete returns false gives 500.
        if (!sourceToDeleteFound) {
            val errorJson = encodeMap(mapOf("error" to "Source '$sourceName' not found"))
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", errorJson)
        }

        return if (success) {
            val successJson = encodeMap(mapOf("message" to "Source '$sourceName' deleted successfully"))
            newFixedLengthResponse(Response.Status.OK, "application/json", successJson)
        } else {
            val errorJson = encodeMap(mapOf("error" to "Failed to delete source '$sourceName'"))
            newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json", errorJson)
        }
    }

    /**
     * Returns the whole StorageSources value as JSON. The null branch gives 500 "Could not
     * retrieve sources", and a serialization failure gives 500 with a plain-text message.
     */
    private fun handleGetSources(): Response {
        val sources = runBlocking(coroutineScope.coroutineContext + Dispatchers.IO) {
            sourceListRepo.getSourcesFlow()
        }
        return if (sources != null) {
            try {
                val sourcesJson = json.encodeToString(StorageSources.serializer(), sources)
                newFixedLengthResponse(Response.Status.OK, "application/json", sourcesJson)
            } catch (e: Exception) {
                Timber.e("Failed to serialize sources: ${e.message}", e)
                newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    MIME_PLAINTEXT,
                    "Error serializing sources"
                )
            }
        } else {
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                MIME_PLAINTEXT,
                "Could not retrieve sources"
            )
        }
    }

    /**
     * Decodes the text as RemoteApi and saves it unless a source with the same name already
     * exists. Both a duplicate name and a false result from saveSource leave success false, so
     * they share one 400 reply.
     */
    private fun processAddSourceJson(jsonBody: String): Response {
        try {
            Timber.d("Received JSON for add: $jsonBody")
            val remoteStorageSource = json.decodeFromString<RemoteApi>(jsonBody)
            var success = false

            runBlocking(coroutineScope.coroutineContext + Dispatchers.IO) {
                Timber.d("Adding source: ${remoteStorageSource.name}")
                val currentSources = sourceListRepo.getSourcesFlow()
                // Names are compared exactly against the list read in this same block, just before
                // the save.
                if (currentSources.sources.any { it.name == remoteStorageSource.name }) {
                    Timber.w("Source with name ${remoteStorageSource.name} already exists.")
                } else {
                    success = sourceListRepo.saveSource(remoteStorageSource)
                    Timber.d("Source add result: $success")
                }
            }

            return if (success) {
                val successJson = encodeMap(mapOf("message" to "Source '${remoteStorageSource.name}' added successfully"))
                newFixedLengthResponse(Response.Status.CREATED, "application/json", successJson)
            } else {
                val errorJson = encodeMap(mapOf("error" to "Failed to add source '${remoteStorageSource.name}'. It might already exist or an internal error occurred."))
                newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", errorJson)
            }

        } catch (e: Exception) {
            Timber.e("Failed to parse or add source: ${e.message}", e)
            val errorJson = encodeMap(mapOf("error" to "Invalid source data format or internal error: ${e.message}"))
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", errorJson)
        }
    }

    /**
     * POST and GET need the path to be exactly "/sources". DELETE needs the "/sources/" prefix, so
     * "/sources/" with nothing after reaches handleDeleteSource and gets a 400 there. Every other
     * combination is a plain-text 404.
     */
    override fun handle(session: IHTTPSession): Response {
        val method = session.method
        val uri = session.uri.removePrefix("/api")
        Timber.d("Received request: $method $uri")

        return try {
            when {
                method == Method.POST && uri == "/sources" -> handleAddSource(session)
                method == Method.DELETE && uri.startsWith("/sources/") -> handleDeleteSource(session)
                method == Method.GET && uri == "/sources" -> handleGetSources()
                else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found: $method $uri")
            }
        } catch (e: Exception) {
            Timber.e("Error processing request: ${e.message}", e)
            newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Internal Server Error: ${e.message}")
        }
    }
}
