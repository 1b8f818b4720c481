/*
 * Pages through a Pexels collection with PexelsApi until every result is read, collecting one
 * image URL per photo. The source's additional map supplies the collection id and, for Curated,
 * the user's key. That key selects the myCollectionsPhoto call instead of getCollection.
 */
package com.alpha.showcase.repo.pexels

import com.alpha.networkfile.storage.external.PexelsSource
import com.alpha.showcase.repo.SourceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pexels.PexelsApi

/**
 * The photos of one Pexels collection: a featured one (the app's key) or, for Curated, one of the
 * user's own (the key stored in the source). Items are image URLs.
 */
class PexelsRepo(
    private val api: PexelsApi = PexelsApi.createApi()
) : SourceRepository<PexelsSource, String> {

    override suspend fun loadSource(remoteApi: PexelsSource): Result<Unit> = Result.success(Unit)

    override suspend fun getItems(
        remoteApi: PexelsSource,
        refresh: Boolean,
        itemFilter: ((String) -> Boolean)?
    ): Result<List<String>> = withContext(Dispatchers.IO) {
        try {
            // Without an id, no request is made and a failed Result is returned.
            val id = remoteApi.additional["id"] ?: return@withContext Result.failure(Exception("No collection id"))
            val apiKey = remoteApi.additional["ApiKey"]
            val urls = mutableListOf<String>()
            var page = 1
            do {
                // A Curated source with an absent or empty ApiKey falls back to getCollection.
                val collection = if (remoteApi.type == PexelsType.Curated.type && !apiKey.isNullOrEmpty()) {
                    api.myCollectionsPhoto(id, page = page, apiKey = apiKey)
                } else {
                    api.getCollection(id, page = page)
                }
                // Media without a src, such as videos, are skipped. large2x is preferred, and
                // original is used when large2x is missing.
                collection.media.mapNotNullTo(urls) { media -> media.src?.let { it.large2x ?: it.original } }
                // page is advanced before the loop test, so (page - 1) is the number of pages
                // read. With perPage 15 and totalResults 40, pages 1 to 3 are fetched, since 15 <
                // 40, 30 < 40 and 45 ≥ 40. An empty page also ends the loop.
                page++
            } while (collection.media.isNotEmpty() && (page - 1) * collection.perPage < collection.totalResults)
            Result.success(itemFilter?.let { filter -> urls.filter(filter) } ?: urls)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
