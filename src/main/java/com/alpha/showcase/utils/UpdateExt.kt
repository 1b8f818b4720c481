package com.alpha.showcase.utils

import android.content.Context
import com.alpha.showcase.app.App
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/** One file of a release: its name and where it is downloaded from. */
@Serializable
data class ReleaseAsset(val name: String, val url: String)

/** A release as the release feed describes it; version compares with the app's version code. */
@Serializable
data class Release(val version: Long, val name: String, val assets: List<ReleaseAsset> = emptyList())

/**
 * The update check: reads the newest release from the release feed and hands it on when it is newer
 * than the running build. The code names no feed address, so [releaseFeedUrl] is unset, and the check
 * finds nothing, until someone sets it.
 */
object UpdateExt {
    var releaseFeedUrl: String? = null

    /** The newer release that the last check found; null when the running build is the newest. */
    var newerRelease: Release? = null
        private set

    private val json = Json { ignoreUnknownKeys = true }
    private val client by lazy { OkHttpClient() }

    /** Checks the feed and calls [block] with the newer release, or with null when there is none. */
    suspend fun runUpdateTask(block: suspend (Release?) -> Unit) {
        newerRelease = withContext(Dispatchers.IO) {
            runCatching { fetchNewerRelease() }.onFailure { Timber.w(it, "update check failed") }.getOrNull()
        }
        block(newerRelease)
    }

    private fun fetchNewerRelease(): Release? {
        val url = releaseFeedUrl ?: return null
        val release = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "release feed answered ${response.code}" }
            json.decodeFromString<Release>(response.body!!.string())
        }
        return release.takeIf { it.version > currentVersion() }
    }

    /** The package that the last [downloadUpdate] finished; the install flow opens it. */
    var downloadedUpdate: File? = null
        private set

    /**
     * Downloads the release's package (its .apk asset) into the cache, reporting the percent done; ends
     * with Finished and the file, or Failed.
     */
    fun downloadUpdate(context: Context, assets: List<ReleaseAsset>, version: Long): Flow<DownloadState> = flow {
        val asset = assets.first { it.name.endsWith(".apk") }
        val file = File(context.cacheDir, "showcase-$version.apk")
        client.newCall(Request.Builder().url(asset.url).build()).execute().use { response ->
            check(response.isSuccessful) { "download answered ${response.code}" }
            val body = response.body!!
            val total = body.contentLength()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var done = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) emit(DownloadState.Progress((done * 100 / total).toInt()))
                    }
                }
            }
        }
        downloadedUpdate = file
        emit(DownloadState.Finished(file))
    }.catch { emit(DownloadState.Failed(it as? Exception ?: Exception(it))) }.flowOn(Dispatchers.IO)

    /** The running build's version code. */
    fun currentVersion(): Long =
        App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).longVersionCode
}
