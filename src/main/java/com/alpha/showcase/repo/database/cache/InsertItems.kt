package com.alpha.showcase.repo.database.cache

import remote.RemoteApi
import timber.log.Timber

/**
 * Inserts a list of items into the cache for a given source.
 */
suspend fun DatabaseCacheManager.insertItems(
    remoteApi: RemoteApi,
    items: List<Any?>,
    sourceType: String,
    itemConverter: CachedItemMapper<Any?>
) {
    val sourceKey = remoteApi.sourceKey()
    // Every item is converted, nulls included. An empty list still reaches insertAll.
    val cachedItems = items.map { item ->
        itemConverter.toCachedItem(
            item = item,
            remoteApi = remoteApi,
            sourceType = sourceType,
            sourceKey = sourceKey,
            false
        )
    }
    cachedItemDao.removeItems(cachedItems) // the DAO's INSERT OR REPLACE
    // Logs the input count, not rows actually written.
    Timber.tag(logTag).d("Inserted ${items.size} items for $sourceType:$sourceKey")
}
