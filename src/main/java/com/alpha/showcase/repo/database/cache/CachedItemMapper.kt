package com.alpha.showcase.repo.database.cache

import com.alpha.showcase.repo.database.entity.CachedItem
import remote.RemoteApi

/**
 * Maps domain data to and from cached items.
 */
interface CachedItemMapper<T> {
    fun entityToDto(cachedItem: CachedItem, remoteApi: RemoteApi): T?

    fun toCachedItem(item: T, remoteApi: RemoteApi, sourceType: String, sourceKey: String, contentType: Boolean): CachedItem
}
