/*
 * Maps an Unsplash source's type key to one UnsplashApi call and turns the returned photos into
 * URLs. Only one request is made per call, so only that single page of results is used. An unknown
 * type, or any error from the call, gives a failed Result.
 */
package com.alpha.showcase.repo.unsplash

import app.unsplash.api.UnsplashApi
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.storage.external.UnSplashSource
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.repo.unsplash.data.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One page of Unsplash photos of the source's type; items are the photos' full-size URLs.
 */
class UnsplashRepo(
    private val api: UnsplashApi = UnsplashApi.create()
) : SourceRepository<UnSplashSource, String> {

    /**
     * There is nothing to prepare; each getItems call makes its own request.
     */
    override suspend fun loadSource(remoteApi: UnSplashSource): Result<Unit> = Result.success(Unit)

    override suspend fun getItems(
        remoteApi: UnSplashSource,
        refresh: Boolean,
        itemFilter: ((String) -> Boolean)?
    ): Result<List<String>> = withContext(Dispatchers.IO) {
        try {
            // The stored key is compared with UnsplashSearchType's type strings, and a key that
            // matches none reaches the else branch.
            val photos: List<Photo> = when (remoteApi.type) {
                // Popular and Latest differ only in orderBy, while Editorial calls getPhotos with
                // its defaults.
                UnsplashSearchType.Popular.type -> api.getPhotos(orderBy = "popular")
                UnsplashSearchType.Latest.type -> api.getPhotos(orderBy = "latest")
                UnsplashSearchType.Editorial.type -> api.getPhotos()
                // The page takes no search text for this type, so the source's own name is searched.
                UnsplashSearchType.Search.type -> api.searchPhotos(Base64Codec.decode(remoteApi.name)).results
                UnsplashSearchType.Random.type -> api.getRandomPhotos()
                // UserPhotos and UserLikes read remoteApi.userName, and Collections and Topics
                // read collectionId and topicId. Each type therefore depends on its own field
                // being set in the source.
                UnsplashSearchType.UserPhotos.type -> api.getUserPhotos(remoteApi.userName)
                UnsplashSearchType.UserLikes.type -> api.getUserLikes(remoteApi.userName)
                UnsplashSearchType.Collections.type -> api.getCollectionPhotos(remoteApi.collectionId)
                UnsplashSearchType.Topics.type -> api.getTopicPhotos(remoteApi.topicId)
                else -> return@withContext Result.failure(Exception("Unsupported Unsplash type: ${remoteApi.type}"))
            }
            // Each photo gives its full URL, else regular, else raw; mapNotNull drops a photo that
            // has none of them.
            val urls = photos.mapNotNull { it.urls.full ?: it.urls.regular ?: it.urls.raw }
            // The filter runs on the URL strings after mapping; a null filter keeps all of them.
            Result.success(itemFilter?.let { filter -> urls.filter(filter) } ?: urls)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
