package com.alpha.showcase.repo.database.cache

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.repo.database.ShowcaseDatabase
import com.alpha.showcase.repo.database.dao.CacheMetadataDao
import com.alpha.showcase.repo.database.dao.CachedItemDao
import com.alpha.showcase.repo.database.entity.CacheMetadata
import com.alpha.showcase.repo.database.entity.CachedItem
import com.alpha.showcase.repo.database.paging.DatabasePagingSource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import remote.RemoteApi
import timber.log.Timber

/**
 * The key under which a source's items are cached: its type, name and root path.
 */
fun RemoteApi.sourceKey(): String =
    "${this::class.simpleName}:$name:${(this as? RemotePathProvider)?.path ?: ""}"

/**
 * Keeps each source's listing in the cache database. A listing is fetched from the source once,
 * stored under a new sync version, and rows left with an older version are dropped; later reads
 * come from the database, and a listing older than [UPDATE_INTERVAL_MS] is refreshed in the
 * background.
 */
class DatabaseCacheManager(private val database: ShowcaseDatabase) {

    val cachedItemDao: CachedItemDao get() = database.cachedItemDao()

    val cacheMetadataDao: CacheMetadataDao get() = database.getPrimaryDao()

    val logTag = "DatabaseCacheManager"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var cleanupJob: Job? = null

    /**
     * Converts and writes one batch, every row tagged with [newSyncVersion].
     */
    suspend fun <T> storeBatch(
        chunk: List<T>,
        remoteApi: RemoteApi,
        sourceType: String,
        sourceKey: String,
        recursive: Boolean,
        itemConverter: CachedItemMapper<T>,
        newSyncVersion: Long
    ) {
        val items = chunk.map {
            itemConverter.toCachedItem(it, remoteApi, sourceType, sourceKey, recursive).copy(syncVersion = newSyncVersion)
        }
        cachedItemDao.removeItems(items) // the DAO's INSERT OR REPLACE
    }

    /**
     * Streams the source's items into the cache, drops rows the source no longer lists, and
     * records the update in the metadata.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <API : RemoteApi, T : Any> performCacheUpdate(
        remoteApi: API,
        sourceType: String,
        recursive: Boolean,
        filter: ((T) -> Boolean)?,
        sourceRepository: SourceRepository<API, T>,
        itemConverter: CachedItemMapper<in T>
    ): Result<CacheRefreshResult> = runCatching {
        val sourceKey = remoteApi.sourceKey()
        val converter = itemConverter as CachedItemMapper<Any?>
        val before = cachedItemDao.getItemsBySource(sourceType, sourceKey, recursive)
        val newSyncVersion = cachedItemDao.deleteItem(sourceType, sourceKey) + 1 // the DAO's MAX(sync_version)
        val batch = mutableListOf<Any?>()
        val totalItems = Ref.IntRef()
        sourceRepository.getItemsStreaming(remoteApi, recursive, filter) { list ->
            cacheStreamedBatch(batch, BATCH_SIZE, list, remoteApi, sourceType, sourceKey, recursive, converter, newSyncVersion, totalItems)
        }.getOrThrow()
        if (batch.isNotEmpty()) {
            storeBatch(batch, remoteApi, sourceType, sourceKey, recursive, converter, newSyncVersion)
            totalItems.element += batch.size
        }
        // the DAO's DELETE of rows with an older sync version
        val removed = cachedItemDao.updateStatus(sourceType, sourceKey, recursive, newSyncVersion)
        val now = System.currentTimeMillis()
        cacheMetadataDao.insert(
            CacheMetadata(
                sourceType = sourceType,
                sourceKey = sourceKey,
                lastUpdated = now,
                nextUpdateTime = now + UPDATE_INTERVAL_MS,
                totalItems = totalItems.element,
                updateStrategy = UPDATE_STRATEGY,
                isRecursive = recursive,
                version = newSyncVersion.toString(),
                status = STATUS_SUCCESS
            )
        )
        Timber.tag(logTag).d("Cached ${totalItems.element} items for $sourceType:$sourceKey")
        CacheRefreshResult.success(maxOf(0, totalItems.element - (before - removed)), removed, totalItems.element)
    }

    /**
     * All cached items of the source, filling the cache first when it has none; a listing due
     * for an update is refreshed in the background.
     */
    suspend fun <API : RemoteApi, T : Any> getItems(
        remoteApi: API,
        sourceType: String,
        recursive: Boolean,
        filter: ((T) -> Boolean)?,
        sourceRepository: SourceRepository<API, T>,
        itemConverter: CachedItemMapper<T>
    ): Result<List<T>> = runCatching {
        ensureCached(remoteApi, sourceType, recursive, filter, sourceRepository, itemConverter)
        cachedItemDao.deleteItems(sourceType, remoteApi.sourceKey(), recursive) // the DAO's SELECT of all rows
            .mapNotNull { itemConverter.entityToDto(it, remoteApi) }
            .filter { filter?.invoke(it) ?: true }
    }

    /**
     * One page (page index, pageSize items) of the cached items, filling the cache first.
     */
    suspend fun <API : RemoteApi, T : Any> getItemsPaged(
        remoteApi: API,
        sourceType: String,
        recursive: Boolean,
        filter: ((T) -> Boolean)?,
        sourceRepository: SourceRepository<API, T>,
        itemConverter: CachedItemMapper<T>,
        page: Int,
        pageSize: Int
    ): Result<List<T>> = runCatching {
        ensureCached(remoteApi, sourceType, recursive, filter, sourceRepository, itemConverter)
        cachedItemDao.getRecentItems(sourceType, remoteApi.sourceKey(), recursive, pageSize, page * pageSize)
            .mapNotNull { itemConverter.entityToDto(it, remoteApi) }
            .filter { filter?.invoke(it) ?: true }
    }

    private suspend fun <API : RemoteApi, T : Any> ensureCached(
        remoteApi: API,
        sourceType: String,
        recursive: Boolean,
        filter: ((T) -> Boolean)?,
        sourceRepository: SourceRepository<API, T>,
        itemConverter: CachedItemMapper<T>
    ) {
        val metadata = cacheMetadataDao.updateFlag(sourceType, remoteApi.sourceKey(), recursive) // the DAO's get
        if (metadata == null) {
            performCacheUpdate(remoteApi, sourceType, recursive, filter, sourceRepository, itemConverter).getOrThrow()
        } else if (metadata.nextUpdateTime <= System.currentTimeMillis()) {
            scope.launch {
                @Suppress("UNCHECKED_CAST")
                updateCacheInBackground(
                    remoteApi, sourceType, recursive, { item -> filter?.invoke(item as T) ?: true },
                    sourceRepository as SourceRepository<RemoteApi, Any>, itemConverter as CachedItemMapper<Any?>
                )
            }
        }
    }

    /**
     * Pages the source's cached items. A source's first load fills the cache from
     * [sourceRepository] first (and a listing due for an update is refreshed in the background),
     * so a first play shows the source's items and later plays page from the database alone.
     */
    fun <API : RemoteApi, T : Any> createPagingSourceFactory(
        remoteApi: API,
        sourceType: String,
        recursive: Boolean,
        itemConverter: CachedItemMapper<T>,
        pageSize: Int,
        filter: ((T) -> Boolean)?,
        sourceRepository: SourceRepository<API, T>
    ): () -> PagingSource<Int, Any> = {
        @Suppress("UNCHECKED_CAST")
        val source = DatabasePagingSource<Any>(
            cachedItemDao, sourceType, remoteApi.sourceKey(), recursive, remoteApi,
            itemConverter as CachedItemMapper<Any>, -1, filter as ((Any) -> Boolean)?
        )
        object : PagingSource<Int, Any>() {
            override fun getRefreshKey(state: PagingState<Int, Any>): Int? = source.getRefreshKey(state)

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
                if (params is LoadParams.Refresh) {
                    try {
                        ensureCached(remoteApi, sourceType, recursive, filter, sourceRepository, itemConverter)
                    } catch (e: Exception) {
                        return LoadResult.Error(e)
                    }
                }
                return source.load(params)
            }
        }
    }

    /**
     * The first cached row of the source, or null when nothing is cached.
     */
    suspend fun getCachedItem(remoteApi: RemoteApi, sourceType: String): CachedItem? =
        cachedItemDao.getItemsPage(sourceType, remoteApi.sourceKey(), 1, 0).firstOrNull()

    suspend fun <T : Any> getItemsFromCache(
        remoteApi: RemoteApi,
        sourceType: String,
        page: Int,
        pageSize: Int,
        itemConverter: CachedItemMapper<T>
    ): List<T> = cachedItemDao.getItemsPage(sourceType, remoteApi.sourceKey(), pageSize, page * pageSize)
        .mapNotNull { itemConverter.entityToDto(it, remoteApi) }

    /**
     * Refreshes the cached listing from the source now.
     */
    suspend fun <API : RemoteApi, T : Any> syncItems(
        remoteApi: API,
        sourceType: String,
        recursive: Boolean,
        filter: ((T) -> Boolean)?,
        sourceRepository: SourceRepository<API, T>,
        itemConverter: CachedItemMapper<T>
    ): CacheRefreshResult =
        performCacheUpdate(remoteApi, sourceType, recursive, filter, sourceRepository, itemConverter)
            .getOrElse { CacheRefreshResult.failure(it) }

    suspend fun getCacheStats(): CacheStats {
        val metadata = cacheMetadataDao.clearAll() // the DAO's SELECT of every row
        return CacheStats(
            cachedItemDao.clearItems(), // the DAO's COUNT(*)
            cachedItemDao.getAllItems() ?: 0L, // the DAO's size estimate
            metadata.size,
            metadata.minOfOrNull { it.lastUpdated } ?: 0L,
            metadata.maxOfOrNull { it.lastUpdated } ?: 0L
        )
    }

    suspend fun clearAllCache() {
        cachedItemDao.deleteOlderThan(Long.MAX_VALUE)
        cacheMetadataDao.deleteOlderThan(Long.MAX_VALUE)
    }

    suspend fun clearCacheForSource(remoteApi: RemoteApi, sourceType: String) {
        val sourceKey = remoteApi.sourceKey()
        cachedItemDao.deleteBySource(sourceType, sourceKey)
        cacheMetadataDao.findByKey(sourceType, sourceKey) // the DAO's DELETE by key
    }

    /**
     * Every [CLEANUP_INTERVAL_MS], drops items not read for [MAX_AGE_MS] and their stale metadata.
     */
    fun startCleanup() {
        if (cleanupJob?.isActive == true) return
        cleanupJob = scope.launch {
            while (isActive) {
                try {
                    val cutoff = System.currentTimeMillis() - MAX_AGE_MS
                    cachedItemDao.deleteOlderThan(cutoff)
                    cacheMetadataDao.deleteOlderThan(cutoff)
                } catch (e: Exception) {
                    Timber.tag(logTag).e(e, "Cache cleanup failed")
                }
                delay(CLEANUP_INTERVAL_MS)
            }
        }
    }

    fun stopCleanup() {
        cleanupJob?.cancel()
        cleanupJob = null
    }

    companion object {
        private const val BATCH_SIZE = 100
        private const val UPDATE_INTERVAL_MS = 6 * 60 * 60 * 1000L
        private const val CLEANUP_INTERVAL_MS = 60 * 60 * 1000L
        private const val MAX_AGE_MS = 30 * 24 * 60 * 60 * 1000L
        private const val UPDATE_STRATEGY = "STREAMING"
        private const val STATUS_SUCCESS = "SUCCESS"
    }
}
