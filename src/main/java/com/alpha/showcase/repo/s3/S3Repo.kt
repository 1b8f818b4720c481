package com.alpha.showcase.repo.s3

import com.alpha.networkfile.storage.external.S3Source
import com.alpha.showcase.repo.cache.BasePaginatedRepository
import com.alpha.showcase.repo.cache.PagedResult
import com.alpha.showcase.repo.cache.PageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.RemoteApi

/**
 * S3 repository implementation.
 */
class S3Repo : BasePaginatedRepository() {

    override suspend fun checkConnection(remoteApi: RemoteApi): Result<Any> {
        return getItem(remoteApi as S3Source)
    }

    override suspend fun fetchPage(
        remoteApi: RemoteApi,
        pageRequest: PageRequest,
        filter: ((Any) -> Boolean)?
    ): Result<PagedResult<Any>> {
        // The cast runs before getItemsPage's try block, so a RemoteApi that is not an S3Source
        // throws ClassCastException instead of returning a failure.
        return getItemsPage(remoteApi as S3Source, pageRequest, filter)
    }

    override suspend fun getItemsStreaming(
        remoteApi: RemoteApi,
        recursive: Boolean,
        filter: ((Any) -> Boolean)?,
        onItemsLoaded: suspend (List<Any>) -> Boolean
    ): Result<Int> {
        // As in fetchPage, a source that is not an S3Source throws here rather than yielding
        // Result.failure.
        return getItemsStreaming(remoteApi as S3Source, recursive, filter, onItemsLoaded)
    }

    /**
     * Single-item lookup is not supported for S3; always returns a failure.
     */
    suspend fun getItem(source: S3Source): Result<Any> = withContext(Dispatchers.IO) {
        try {
            Result.failure(Exception("getItem not implemented yet"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Fetch a single page of S3 files.
     */
    suspend fun getItemsPage(
        source: S3Source,
        pageRequest: PageRequest,
        filter: ((Any) -> Boolean)?
    ): Result<PagedResult<Any>> =
        withContext(Dispatchers.IO) {
            try {
                val client = S3ClientFactory.createClient(source)
                // Every page request builds a new client and lists all matching files. Only the
                // in-memory list is then sliced into the requested page.
                val items = S3FileLoader.listFiles(client, source, pageRequest.recursive)

                // Filtering happens before paginate, so page numbers and sizes count only matching
                // items. A null filter keeps every item.
                val filteredItems = filter?.let { f ->
                    items.filter { f(it) }
                } ?: items

                Result.success(paginate(filteredItems, pageRequest.page, pageRequest.pageSize))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Stream S3 files batch by batch.
     */
    suspend fun getItemsStreaming(
        source: S3Source,
        recursive: Boolean,
        filter: ((Any) -> Boolean)?,
        onItemsLoaded: suspend (List<Any>) -> Boolean
    ): Result<Int> = withContext(Dispatchers.IO) {
        try {
            val client = S3ClientFactory.createClient(source)

            // Apply the filter to each loaded batch
            val filteredCallback: suspend (List<Any>) -> Boolean = { batch ->
                val filteredBatch = filter?.let { f ->
                    batch.filter { f(it) }
                } ?: batch

                if (filteredBatch.isNotEmpty()) {
                    // The caller's return value is passed through unchanged, so the caller decides
                    // whether loading goes on.
                    onItemsLoaded(filteredBatch)
                } else {
                    true // Continue if batch is empty after filtering
                }
            }

            val totalCount = S3FileLoader.loadFilesStreaming(
                s3Client = client,
                source = source,
                recursive = recursive,
                onItemsLoaded = filteredCallback
            )

            Result.success(totalCount)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
