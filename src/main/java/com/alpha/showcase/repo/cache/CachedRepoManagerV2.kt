/*
 * CachedRepoManagerV2 serves a source's items, counts, pages and cache refreshes through a
 * DatabaseRepoManager, and cache clearing and size stats through CacheManagementUtils. Most
 * per-source methods first ask repoManager.getRepository for that source's cached repository. When
 * one exists, they read from it or sync into it; otherwise they fall back to a full item fetch,
 * the interface default, or null. loadSource does no work and returns success.
 */
package com.alpha.showcase.repo.cache

import android.content.Context
import androidx.paging.PagingSource
import remote.RemoteApi
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.repo.database.cache.CacheRefreshResult
import com.alpha.showcase.repo.database.cache.CacheStats

class CachedRepoManagerV2(private val context: Context) : SourceRepository<RemoteApi, Any> {

    private val repoManager = DatabaseRepoManager()
    
    /**
     * Created on the first clearCache or getCacheSize call, from the constructor's context.
     */
    private val cacheUtils by lazy {
        CacheManagementUtils.obtain(context)
    }

    // ==================== Implementation using Database/Repository Manager ====================

    override suspend fun loadSource(remoteApi: RemoteApi): Result<Unit> = Result.success(Unit)
    
    override suspend fun getItems(
        remoteApi: RemoteApi,
        forceUpdate: Boolean,
        dialogSlots: ((Any) -> Boolean)?
    ): Result<List<Any>> {
        return repoManager.getItems(remoteApi, forceUpdate, dialogSlots)
    }

    /**
     * Count the items of a source, using the cached repository when one exists.
     */
    override suspend fun getItemsCount(
        remoteApi: RemoteApi,
        forceUpdate: Boolean,
        dialogSlots: ((Any) -> Boolean)?
    ): Result<Int> {
        // Without a cached repository, counting falls back to the interface's default. With one,
        // only the stored count is read and forceUpdate and dialogSlots go unused. Exceptions from
        // that read become a failed Result.
        val repo = repoManager.getRepository(remoteApi)
            ?: return super.getItemsCount(remoteApi, forceUpdate, dialogSlots)
        return try {
            Result.success(repo.getCachedItemCount(remoteApi))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getItem(remoteApi: RemoteApi): Result<Any> {
        return repoManager.getItem(remoteApi)
    }

    suspend fun getPagingSource(
        remoteApi: RemoteApi,
        forceUpdate: Boolean,
        dialogSlots: ((Any) -> Boolean)?,
        pageSize: Int,
        initialLoadSize: Int
    ): PagingSource<Int, Any>? {
        // Null means the source has no cached repository, so callers need another path.
        // initialLoadSize is not passed on.
        val repo = repoManager.getRepository(remoteApi) ?: return null
        return repo.getItemsAsPagingSource(remoteApi, forceUpdate, dialogSlots, pageSize)
    }

    override fun getPager(
        remoteApi: RemoteApi,
        forceUpdate: Boolean,
        dialogSlots: ((Any) -> Boolean)?,
        pageSize: Int
    ): (() -> PagingSource<Int, Any>)? {
        // Returns a factory, not a single source, so each call of it can make a fresh
        // PagingSource; null when no cached repository exists.
        val repo = repoManager.getRepository(remoteApi) ?: return null
        return repo.getPager(remoteApi, forceUpdate, dialogSlots, pageSize)
    }
    
    /**
     * Get a range of items (for pagination).
     * Delegates to appropriate repository if available, otherwise fallback.
     */
    suspend fun getItemsRange(
        remoteApi: RemoteApi,
        forceUpdate: Boolean,
        offset: Int,
        pageSize: Int,
        dialogSlots: ((Any) -> Boolean)?
    ): Result<List<Any>> {
        val repo = repoManager.getRepository(remoteApi)
        if (repo != null) {
             // The offset becomes a page index by integer division, so pageSize must be nonzero
             // and an offset that is not a multiple rounds down: offset 25 with pageSize 10 asks
             // for page 2. forceUpdate is not used on this path.
             return repo.getItemsFromCache(remoteApi, offset / pageSize, pageSize)
        }
        
        // Fallback for non-DB repos: use full list + slice
        return try {
            val allItemsResult = getItems(remoteApi, forceUpdate, dialogSlots)
            if (allItemsResult.isSuccess) {
                val allItems = allItemsResult.getOrNull()!!
                // Example: with 25 items, offset 20 and pageSize 10 give endIndex 25 and a batch
                // of items 20 to 24, while offset 30 gives an empty list.
                val endIndex = minOf(offset + pageSize, allItems.size)
                if (offset < allItems.size) {
                    val batch = allItems.subList(offset, endIndex)
                    Result.success(batch)
                } else {
                    Result.success(emptyList())
                }
            } else {
                // The failed Result is returned unchanged.
                allItemsResult
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun clearCache() {
        cacheUtils.clearAllCache()
    }

    suspend fun refreshCache(
        remoteApi: RemoteApi,
        forceRefresh: Boolean,
        dialogSlots: ((Any) -> Boolean)?
    ): CacheRefreshResult {
        // Sync to DB if a cached repository exists for this source
        val repo = repoManager.getRepository(remoteApi)
        if (repo != null) {
            return repo.syncItems(remoteApi, forceRefresh, dialogSlots)
        }
        
        // Fallback: just fetch items into memory (not DB)
        val result = repoManager.getItems(remoteApi, forceRefresh, dialogSlots)
        return if (result.isSuccess) {
            // Nothing is written to the database here, so the first two counts are 0 and the third
            // is the fetched item count.
            CacheRefreshResult.success(
                0,
                0,
                result.getOrNull()?.size ?: 0
            )
        } else {
            // A failure with no exception gets a generic one so the result still carries a cause.
            CacheRefreshResult.failure(result.exceptionOrNull() ?: Exception("Unknown error"))
        }
    }

    // ==================== File Utilities ====================

    suspend fun getFileDirItems(
        provider: RemotePathProvider,
        filePath: String
    ): Result<List<Any>> {
        return repoManager.getFileDirItems(provider, filePath)
    }

    suspend fun getCacheSize(): CacheStats {
        return cacheUtils.getCacheStats()
    }

    fun isCached(remoteApi: RemoteApi): Boolean {
        return repoManager.isCached(remoteApi)
    }
}
