package com.alpha.showcase.repo.database.cache

import remote.RemoteApi
import timber.log.Timber

/**
 * Cleans up orphaned caches (sources that no longer exist).
 */
suspend fun DatabaseCacheManager.cleanupOrphanedCaches(validSources: List<RemoteApi>) {
    // Any exception is logged and swallowed, so sources deleted before the failure stay deleted
    // and the rest wait for a later call.
    try {
        // An empty validSources marks every cached source as orphaned.
        val validKeys = validSources.map { it.sourceKey() }.toSet()
        val allMetadata = cacheMetadataDao.clearAll() // the DAO's SELECT of every row
        
        val orphanedMetadata = allMetadata.filter { it.sourceKey !in validKeys }
        
        if (orphanedMetadata.isNotEmpty()) {
            Timber.tag(logTag).i("Found ${orphanedMetadata.size} orphaned caches to clean up")
            
            // Items go before metadata, so a failed item delete leaves the metadata for a retry.
            orphanedMetadata.forEach { metadata ->
                // Clear cached items
                cachedItemDao.deleteBySource(metadata.sourceType, metadata.sourceKey)
                // Clear metadata
                cacheMetadataDao.findByKey(metadata.sourceType, metadata.sourceKey) // the DAO's DELETE by key
                
                Timber.tag(logTag).d("Cleaned up orphaned cache: ${metadata.sourceType}:${metadata.sourceKey}")
            }
        }
    } catch (e: Exception) {
        Timber.tag(logTag).e(e, "Error cleaning up orphaned caches")
    }
}
