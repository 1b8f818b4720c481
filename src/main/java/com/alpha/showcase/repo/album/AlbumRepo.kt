package com.alpha.showcase.repo.album

import com.alpha.networkfile.storage.external.AlbumSource
import com.alpha.showcase.repo.NetworkClient
import com.alpha.showcase.repo.SourceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The songs of a playlist read from the source's playlist API (JSON: error, data of name, artist,
 * pic, url, lrc). Items are the songs; a reply with an error fails.
 */
class AlbumRepo(
    private val client: OkHttpClient = OkHttpClient()
) : SourceRepository<AlbumSource, PlaylistData> {

    override suspend fun loadSource(remoteApi: AlbumSource): Result<Unit> = Result.success(Unit)

    override suspend fun getItems(
        remoteApi: AlbumSource,
        refresh: Boolean,
        itemFilter: ((PlaylistData) -> Boolean)?
    ): Result<List<PlaylistData>> = withContext(Dispatchers.IO) {
        try {
            val body = client.newCall(Request.Builder().url(remoteApi.url).build()).execute().use { response ->
                if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
                response.body!!.string()
            }
            val playlist = NetworkClient.json.decodeFromString(PlaylistResponse.serializer(), body)
            playlist.error?.let { return@withContext Result.failure(Exception(it)) }
            val items = playlist.data.orEmpty()
            Result.success(itemFilter?.let { filter -> items.filter(filter) } ?: items)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
