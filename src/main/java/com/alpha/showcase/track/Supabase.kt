/*
 * Wraps one shared Supabase client that most methods here use, either to query tables through
 * Postgrest or to invoke edge functions with a JSON body. The function callers share one shape:
 * they build a body that leaves out null optional fields, treat any status other than 200 as
 * failure, decode the text with SupabaseJson, and turn the decoded success flag into a Result.
 * Table reads go through getValue or a direct select. Each public method catches exceptions and
 * logs them, returning null or a failure Result instead of throwing. File uploads do not use the
 * Supabase client: they send the file with an OkHttp PUT to a given URL, and FileRequestBody
 * reports progress as it writes.
 */
package com.alpha.showcase.track

import app.strings.StringTable
import com.alpha.showcase.repo.SupabaseJson
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.functions.Functions
import io.github.jan.supabase.functions.functions
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

/**
 * As an object, its client is created once, on first access to any member, and shared for the
 * whole process.
 */
object Supabase {
    /**
     * Declared before client because property initialisers run in order and the client's builder
     * reads both names.
     */
    private val urlSettingKey = StringTable.lookup(-7281423448306L)
    private val keySettingName = StringTable.lookup(-7457517107442L)
    // The two setting names, read as system properties, override the built-in URL and key (a
    // test points them at a local server).
    private val client: SupabaseClient = createSupabaseClient(
        System.getProperty(urlSettingKey) ?: StringTable.lookup(-8355165272306L),
        System.getProperty(keySettingName) ?: StringTable.lookup(-8531258931442L)
    ) {
        // Applies to every Postgrest query and function call made through this client; the S3
        // upload uses its own OkHttp timeouts instead.
        requestTimeout = 60.toDuration(DurationUnit.SECONDS)
        // The postgrest and functions accessors used below work only for plugins installed here,
        // so removing either one breaks the matching calls.
        install(Postgrest)
        install(Functions)
    }
    /**
     * Exposes the shared client's Postgrest plugin so other code can query without building a
     * second client.
     */
    val postgrest: Postgrest
        get() = client.postgrest

    val supabaseClient: SupabaseClient
        get() = client

    /**
     * Only styleId, styleKey and imageUrl are optional; a null one is left out of the body rather
     * than sent as JSON null, while prompt and storageBackend are always sent. The Result is a
     * failure on a non-200 status, on a decoded response whose success is false (the message
     * carries its error), or on any thrown exception, which is wrapped as the cause.
     */
    suspend fun generateAIImage(
        styleId: String? = null,
        styleKey: String? = null,
        prompt: String,
        imageUrl: String? = null,
        storageBackend: String = StringTable.lookup(-5855494306034L)
    ): Result<AIGenerateResponse> {
        return try {
            val response = client.functions.invoke(
                function = StringTable.lookup(-4451040000242L),
                body = buildJsonObject {
                    styleId?.let { put(StringTable.lookup(-4528349411570L), it) }
                    styleKey?.let { put(StringTable.lookup(-4567004117234L), it) }
                    put(StringTable.lookup(-4618543724786L), prompt)
                    imageUrl?.let { put(StringTable.lookup(-4657198430450L), it) }
                    put(StringTable.lookup(-4695853136114L), storageBackend)
                }
            )

            // Only exactly 200 counts; a 201 or 204 also returns failure here, before the body is
            // read.
            if (response.status.value != 200) {
                Timber.w(StringTable.lookup(-5116759931122L) + response.status)
                return Result.failure(Exception(StringTable.lookup(-5245608950002L) + response.status))
            }

            // The body is read as text first so it can be logged before decoding; a malformed body
            // makes decodeFromString throw, and the catch below turns that into a failure.
            val responseText = response.bodyAsText()
            Timber.d(StringTable.lookup(-4760277645554L) + responseText)

            val json = SupabaseJson.instance()
            val result = json.decodeFromString<AIGenerateResponse>(responseText)
            Timber.d(StringTable.lookup(-4859061893362L) + result)

            if (result.success) Result.success(result)
            else Result.failure(Exception(StringTable.lookup(-4987910912242L) + result.error))
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-5408817707250L))
            Result.failure(Exception(StringTable.lookup(-5529076791538L), e))
        }
    }

    /**
     * Reads every row of the style table with no filter and sorts on the client by sortOrder,
     * ascending; sortedBy is stable, so rows with equal sortOrder keep the order the server
     * returned.
     */
    suspend fun getAIStyles(): Result<List<AIStyle>> {
        return try {
            val styles = client
                .from(StringTable.lookup(-3879809349874L))
                .select()
                .decodeList<AIStyle>()
                .sortedBy { it.sortOrder }

            Timber.d(StringTable.lookup(-3952823793906L) + styles.size + StringTable.lookup(-3991478499570L))
            Result.success(styles)
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-4038723139826L))
            Result.failure(Exception(StringTable.lookup(-4141802354930L), e))
        }
    }

    /**
     * Reads one config value by key from a fixed table and column through getValue. A null result
     * can mean no matching row, a missing or JSON-null column, or a failed query, because getValue
     * already logs and swallows its own errors.
     */
    suspend fun getConfigValue(key: String): String? {
        return try {
            getValue(
                StringTable.lookup(-551209695474L),
                StringTable.lookup(-581274466546L),
                key,
                StringTable.lookup(-628519106802L)
            )
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-684353681650L) + key)
            null
        }
    }

    /**
     * Same request and result handling as generateAIImage, but the body carries imageId as a JSON
     * number instead of a prompt. No argument has a default, so callers pass null explicitly to
     * leave a field out.
     */
    suspend fun generateAIImageById(
        styleId: String?,
        styleKey: String?,
        imageId: Long,
        imageUrl: String?,
        storageBackend: String
    ): Result<AIGenerateResponse> {
        return try {
            val response = client.functions.invoke(
                function = StringTable.lookup(-5868379207922L),
                body = buildJsonObject {
                    styleId?.let { put(StringTable.lookup(-5945688619250L), it) }
                    styleKey?.let { put(StringTable.lookup(-5984343324914L), it) }
                    put(StringTable.lookup(-6035882932466L), imageId)
                    imageUrl?.let { put(StringTable.lookup(-6070242670834L), it) }
                    put(StringTable.lookup(-6108897376498L), storageBackend)
                }
            )

            // As above, only status 200 passes.
            if (response.status.value != 200) {
                Timber.w(StringTable.lookup(-6529804171506L) + response.status)
                return Result.failure(Exception(StringTable.lookup(-6658653190386L) + response.status))
            }

            val responseText = response.bodyAsText()
            Timber.d(StringTable.lookup(-6173321885938L) + responseText)

            val json = SupabaseJson.instance()
            val result = json.decodeFromString<AIGenerateResponse>(responseText)
            Timber.d(StringTable.lookup(-6272106133746L) + result)

            if (result.success) Result.success(result)
            else Result.failure(Exception(StringTable.lookup(-6400955152626L) + result.error))
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-6821861947634L))
            Result.failure(Exception(StringTable.lookup(-6942121031922L), e))
        }
    }

    /**
     * Asks an edge function for an upload target for fileKey; bucket is left out of the body when
     * null, while fileKey and contentType are always sent. Failure comes from a non-200 status,
     * from isSuccess being false (its message is appended), or from an exception, whose log line
     * also names fileKey.
     */
    suspend fun getS3UploadUrl(
        fileKey: String,
        bucket: String?,
        contentType: String
    ): Result<S3UploadResponse> {
        return try {
            val response = client.functions.invoke(
                function = StringTable.lookup(-2170412366066L),
                body = buildJsonObject {
                    put(StringTable.lookup(-2247721777394L), fileKey)
                    bucket?.let { put(StringTable.lookup(-2286376483058L), it) }
                    put(StringTable.lookup(-2325031188722L), contentType)
                }
            )

            if (response.status.value != 200) {
                Timber.w(StringTable.lookup(-2750232951026L) + response.status)
                return Result.failure(Exception(StringTable.lookup(-2879081969906L) + response.status))
            }

            val responseText = response.bodyAsText()
            Timber.d(StringTable.lookup(-2376570796274L) + responseText)

            val json = SupabaseJson.instance()
            val result = json.decodeFromString<S3UploadResponse>(responseText)
            Timber.d(StringTable.lookup(-2483944978674L) + result)

            if (result.isSuccess) Result.success(result)
            else Result.failure(Exception(StringTable.lookup(-2621383932146L) + result.message))
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-3042290727154L) + fileKey)
            Result.failure(Exception(StringTable.lookup(-3209794451698L), e))
        }
    }

    /**
     * Runs on Dispatchers.IO because OkHttp's execute blocks the thread until the whole file is
     * sent and the response headers arrive. The 300-second write timeout applies to each socket
     * write, not to the upload as a whole, so a large file is not cut off after five minutes of
     * steady progress. Returns success(true) for any 2xx response, and otherwise a failure
     * carrying the status code and message.
     */
    suspend fun uploadFileToS3(
        uploadUrl: String,
        file: File,
        contentType: String,
        onProgress: ((bytesUploaded: Long, totalBytes: Long) -> Unit)?
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            // A new OkHttpClient is built on each call; this local name shadows the object's
            // Supabase client inside the method.
            val client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .build()

            val requestBody = FileRequestBody(contentType, file, onProgress)

            val request = Request.Builder()
                .url(uploadUrl)
                .put(requestBody)
                .build()

            Timber.d(StringTable.lookup(-10154756569330L) + file.name + StringTable.lookup(-10253540817138L) + file.length() + StringTable.lookup(-10292195522802L))

            // The response is closed at once because its body is never read; its code and message
            // stay readable after closing.
            val response = client.newCall(request).execute()
            response.close()

            // isSuccessful is true for codes 200 to 299, unlike the exact-200 check used for
            // function calls.
            if (response.isSuccessful) {
                Timber.d(StringTable.lookup(-10322260293874L))
                Result.success(true)
            } else {
                Timber.w(StringTable.lookup(-10463994214642L) + response.code + " " + response.message)
                Result.failure(Exception(StringTable.lookup(-10592843233522L) + response.code + " " + response.message))
            }
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-10713102317810L))
            Result.failure(Exception(StringTable.lookup(-10833361402098L), e))
        }
    }

    /**
     * Looks up an existing object by fileKey, leaving bucket out of the body when null, and
     * reports failure in the same three ways as getS3UploadUrl.
     */
    suspend fun getS3File(
        fileKey: String,
        bucket: String?
    ): Result<S3FileResponse> {
        return try {
            val response = client.functions.invoke(
                function = StringTable.lookup(-1049425901810L),
                body = buildJsonObject {
                    put(StringTable.lookup(-1135325247730L), fileKey)
                    bucket?.let { put(StringTable.lookup(-1169684986098L), it) }
                }
            )

            if (response.status.value != 200) {
                Timber.w(StringTable.lookup(-1504692435186L) + response.status)
                return Result.failure(Exception(StringTable.lookup(-1607771650290L) + response.status))
            }

            val responseText = response.bodyAsText()
            Timber.d(StringTable.lookup(-1208339691762L) + responseText)

            val json = SupabaseJson.instance()
            val result = json.decodeFromString<S3FileResponse>(responseText)
            Timber.d(StringTable.lookup(-1289944070386L) + result)

            if (result.isSuccess) Result.success(result)
            else Result.failure(Exception(StringTable.lookup(-1401613220082L) + result.message))
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-1745210603762L) + fileKey)
            Result.failure(Exception(StringTable.lookup(-1869764655346L), e))
        }
    }

    // Streams the file in chunks so upload progress can be reported
    private class FileRequestBody(
        private val mediaType: String,
        private val file: File,
        private val onProgress: ((bytesUploaded: Long, totalBytes: Long) -> Unit)?
    ) : RequestBody() {
        /**
         * toMediaTypeOrNull yields null for a malformed type string, so the PUT is sent without a
         * Content-Type instead of throwing.
         */
        override fun contentType(): MediaType? = mediaType.toMediaTypeOrNull()
        /**
         * Giving the length lets OkHttp send a Content-Length header instead of using chunked
         * encoding. It has to match the bytes writeTo writes, so the file must not change during
         * the upload.
         */
        override fun contentLength(): Long = file.length()

        /**
         * Each read of up to 8192 bytes is written and then reported as a running total against
         * the length measured here. For a 20,000-byte file read in full chunks, onProgress gets
         * (8192, 20000), (16384, 20000) and (20000, 20000); an empty file gets no call at all.
         */
        override fun writeTo(sink: BufferedSink) {
            val fileLength = file.length()
            var uploaded = 0L

            val buffer = ByteArray(8192)
            FileInputStream(file).use { inputStream ->
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    sink.write(buffer, 0, bytesRead)
                    uploaded += bytesRead
                    onProgress?.invoke(uploaded, fileLength)
                }
            }
        }
    }

    /**
     * Reads one value through getValue and logs it, or logs a fallback text when the value is
     * null; any exception is printed to standard error.
     */
    private suspend fun testCoroutine() {
        try {
            val config = getValue(
                StringTable.lookup(-9703785003250L),
                StringTable.lookup(-9729554807026L),
                StringTable.lookup(-9746734676210L),
                StringTable.lookup(-9759619578098L)
            )
            Timber.d(config ?: StringTable.lookup(-9785389381874L))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * This selects rows where column secondId equals thirdKey and decodes each row as a JSON
     * object. Only the first row's value for column is returned, and null comes back when there is no
     * row or no such column.
     */
    suspend fun getValue(
        firstTable: String,
        secondId: String,
        thirdKey: String,
        column: String
    ): String? {
        // An exception from the query, from the decode, or from jsonPrimitive on an object or
        // array value is logged with the table and key and turned into null. A JSON null is a
        // primitive, and contentOrNull maps it to null, so a row whose column is null and a row
        // lacking the column both give null.
        return try {
            client.from(firstTable)
                .select {
                    filter {
                        // eq adds an equality filter that the server applies, so only matching
                        // rows are fetched; when several rows match, the one returned first wins.
                        eq(secondId, thirdKey)
                    }
                }
                .decodeList<JsonObject>()
                .firstOrNull()
                ?.get(column)
                ?.jsonPrimitive?.contentOrNull
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-168957606130L) + firstTable + StringTable.lookup(-310691526898L) + thirdKey)
            null
        }
    }
}
