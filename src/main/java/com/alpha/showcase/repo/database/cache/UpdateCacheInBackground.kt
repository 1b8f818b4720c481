/*
 * Runs performCacheUpdate for one source, with its filter and converter, and only logs a failed
 * outcome under logTag.
 */
package com.alpha.showcase.repo.database.cache

import com.alpha.showcase.repo.SourceRepository
import remote.RemoteApi
import timber.log.Timber

suspend fun DatabaseCacheManager.updateCacheInBackground(
    remoteApi: RemoteApi,
    sourceType: String,
    recursive: Boolean,
    filter: (Any?) -> Boolean,
    sourceRepository: SourceRepository<RemoteApi, Any>,
    itemConverter: CachedItemMapper<Any?>
) {
    // Success is ignored and a failure is not rethrown, so the caller gets nothing back from this
    // call.
    performCacheUpdate(
        remoteApi = remoteApi,
        sourceType = sourceType,
        recursive = recursive,
        filter = filter,
        sourceRepository = sourceRepository,
        itemConverter = itemConverter
    ).onFailure { e ->
        Timber.tag(logTag).e(e, "Background cache update failed for $sourceType")
    }
}
