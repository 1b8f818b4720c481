package com.alpha.showcase.repo.cache

import androidx.paging.PagingSource
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.repo.database.cache.CachedItemMapper
import com.alpha.showcase.repo.database.cache.DatabaseCacheManager
import com.alpha.showcase.repo.database.cache.sourceKey
import remote.RemoteApi

/**
 * Database-cached decorator for SourceRepository.
 * 
 * This decorator provides:
 * - Caching items in the database
 * - Providing paginated access to cached data
 * 
 * @param delegate The underlying SourceRepository to decorate
 * @param databaseCacheManager The database cache manager
 * @param sourceType The type of source
 * @param itemConverter Converter for cached items
 */
class DatabaseCachedSourceRepository<CLIENT : RemoteApi, T : Any>(
    private val delegate: SourceRepository<CLIENT, T>,
    private val databaseCacheManager: DatabaseCacheManager,
    private val sourceType: String,
    private val itemConverter: CachedItemMapper<T>
) : SourceRepository<CLIENT, T> {

    /**
     * A single item skips the cache entirely and always comes straight from the delegate.
     */
    override suspend fun loadSource(remoteApi: CLIENT): Result<Unit> = delegate.loadSource(remoteApi)

    /**
     * Whole-list reads go through the cache manager, which receives the delegate and converter
     * itself instead of calling this decorator.
     */
    override suspend fun getItems(
        remoteApi: CLIENT,
        recursive: Boolean,
        filter: ((T) -> Boolean)?
    ): Result<List<T>> =
        databaseCacheManager.getItems(remoteApi, sourceType, recursive, filter, delegate, itemConverter)

    /**
     * Same routing as the unpaged overload, adding page and pageSize.
     */
    suspend fun getItems(
        remoteApi: CLIENT,
        recursive: Boolean,
        filter: ((T) -> Boolean)?,
        page: Int,
        pageSize: Int
    ) = databaseCacheManager.getItemsPaged(
        remoteApi,
        sourceType,
        recursive,
        filter,
        delegate,
        itemConverter,
        page,
        pageSize
    )

    /**
     * Unlike the getItems overloads, the delegate goes last here, after the converter, pageSize
     * and filter; the pager fills the cache from it on a source's first load.
     */
    override fun getPager(
        remoteApi: CLIENT,
        recursive: Boolean,
        filter: ((T) -> Boolean)?,
        pageSize: Int
    ): (() -> PagingSource<Int, Any>)? = databaseCacheManager.createPagingSourceFactory(
        remoteApi,
        sourceType,
        recursive,
        itemConverter,
        pageSize,
        filter,
        delegate
    )

    /**
     * The number of cached items of the source.
     */
    suspend fun getCachedItemCount(remoteApi: CLIENT) =
        databaseCacheManager.cachedItemDao.getItemCount(sourceType, remoteApi.sourceKey())

    /**
     * Gets a single item from cache.
     */
    suspend fun getCachedItem(remoteApi: CLIENT) =
        databaseCacheManager.getCachedItem(remoteApi, sourceType)

    /**
     * Reads a page of items from the cache, wrapping any failure in the returned Result.
     */
    suspend fun getItemsFromCache(
        remoteApi: CLIENT,
        page: Int,
        pageSize: Int
    ): Result<List<T>> {
        // Only Exception subclasses are turned into Result.failure; any other Throwable still
        // escapes to the caller.
        return try {
            Result.success(
                databaseCacheManager.getItemsFromCache(remoteApi, sourceType, page, pageSize, itemConverter)
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun syncItems(
        remoteApi: CLIENT,
        recursive: Boolean,
        filter: ((T) -> Boolean)?
    ) = databaseCacheManager.syncItems(remoteApi, sourceType, recursive, filter, delegate, itemConverter)

}
