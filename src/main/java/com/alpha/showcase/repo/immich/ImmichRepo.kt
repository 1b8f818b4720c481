package com.alpha.showcase.repo.immich

import com.alpha.networkfile.storage.external.ImmichSource
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.ui.play.UrlWithAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The assets of the source's album on an Immich server, found by album name. Items are the
 * assets' original-file URLs carrying the API key or the login's bearer token.
 */
class ImmichRepo : SourceRepository<ImmichSource, UrlWithAuth> {

    override suspend fun loadSource(remoteApi: ImmichSource): Result<Unit> = Result.success(Unit)

    override suspend fun getItems(
        remoteApi: ImmichSource,
        refresh: Boolean,
        itemFilter: ((UrlWithAuth) -> Boolean)?
    ): Result<List<UrlWithAuth>> = withContext(Dispatchers.IO) {
        try {
            // The config page keeps the port inside url, and tests the connection with url as it is.
            val base = remoteApi.url.trimEnd('/')
            val api = ImmichApi.create(base)
            val (header, value) = if (remoteApi.authType == "BEARER") {
                val token = api.login(LoginRequest(remoteApi.user, PasswordEncryptor.decrypt(remoteApi.password)))?.accessToken
                    ?: return@withContext Result.failure(Exception("Immich login failed"))
                "Authorization" to "Bearer $token"
            } else {
                "x-api-key" to remoteApi.apiKey
            }
            val albums = if (header == "x-api-key") api.getAlbumsByApiKey(value) else api.getAlbums(value)
            val album = albums?.firstOrNull { it.albumName == remoteApi.album }
                ?: return@withContext Result.failure(Exception("Album not found: ${remoteApi.album}"))
            val assets = if (header == "x-api-key") api.getAlbumByApiKey(album.id, value).assets else api.getAlbum(album.id, value).assets
            val items = assets.map { UrlWithAuth("$base/api/assets/${it.id}/original", header, value) }
            Result.success(itemFilter?.let { filter -> items.filter(filter) } ?: items)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
