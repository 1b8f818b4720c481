/*
 * Appends a streamed page to the caller's buffer and writes it out in chunks of batchSize through
 * storeBatch. Any remainder smaller than batchSize stays in batch for a later call. The caller
 * keeps batch and totalItems across calls.
 */
package com.alpha.showcase.repo.database.cache

import remote.RemoteApi
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Buffers streamed items and writes every full batch to the database.
 */
suspend fun DatabaseCacheManager.cacheStreamedBatch(
    batch: MutableList<Any?>,
    batchSize: Int,
    list: List<Any?>,
    remoteApi: RemoteApi,
    sourceType: String,
    sourceKey: String,
    recursive: Boolean,
    itemConverter: CachedItemMapper<Any?>,
    newSyncVersion: Long,
    totalItems: Ref.IntRef
): Boolean {
    batch.addAll(list)

    // Example: 3 buffered plus 250 new with batchSize 100 gives two chunks stored, 53 kept and
    // totalItems up by 200. batchSize must be above zero.
    while (batch.size >= batchSize) {
        val chunk = batch.take(batchSize)
        storeBatch(chunk, remoteApi, sourceType, sourceKey, recursive, itemConverter, newSyncVersion)
        batch.subList(0, batchSize).clear()
        totalItems.element += batchSize
        Timber.tag(logTag).d("Cached ${totalItems.element} items to database (streaming)")
    }
    return true
}
