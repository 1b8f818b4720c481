package com.alpha.showcase.utils

import com.alpha.showcase.app.App
import kotlinx.coroutines.Dispatchers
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

    /** The running build's version code. */
    fun currentVersion(): Long =
        App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).longVersionCode
}
