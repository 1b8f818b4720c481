/*
 * Adapts S3 storage to the paginated repository base. Each paging or streaming call builds a
 * client from the source with S3ClientFactory and hands the listing to S3FileLoader. The optional
 * filter is applied before any item reaches the caller. Paging loads the whole listing, filters
 * it, then cuts out one page, while streaming filters each batch as it arrives. Exceptions are
 * caught and returned as a failed Result, not thrown.
 */
package com.alpha.showcase.repo.s3

import com.alpha.networkfile.storage.external.S3Source
import com.alpha.showcase.repo.cache.BasePaginatedRepository
import com.alpha.showcase.repo.cache.PagedResult
import com.alpha.showcase.repo.cache.PageRequest
import com.alpha.showcase.repo.s3.data.S3File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * S3 repository implementation.
 */
class S3Repo : BasePaginatedRepository<S3Source, S3File>() {

    override suspend fun loadSource(remoteApi: S3Source): Result<Unit> = Result.success(Unit)

    override suspend fun checkConnection(remoteApi: S3Source): Result<Any> {
        // The connection check returns getItem's result, and getItem always yields a failure.
        return getItem(remoteApi)
    }

    override suspend fun fetchPage(
        remoteApi: S3Source,
        pageRequest: PageRequest,
        filter: ((S3File) -> Boolean)?
    ): Result<PagedResult<S3File>> {
        return getItemsPage(remoteApi, pageRequest, filter)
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
        filter: ((S3File) -> Boolean)?
    ): Result<PagedResult<S3File>> =
        withContext(Dispatchers.IO) {
            try {
                // A new client is built on every call, so nothing is kept between page requests.
                val client = S3ClientFactory.createClient(source)
                // The full listing is loaded before paging, so every page request costs a complete
                // listing of the location.
                val items = S3FileLoader.listFiles(client, source, pageRequest.recursive)

                val filteredItems = filter?.let { f ->
                    items.filter { f(it) }
                } ?: items

                // Filtering comes before paging, so page numbers and sizes count only items that
                // passed the filter.
                Result.success(filteredItems.paginate(pageRequest.page, pageRequest.pageSize))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Stream S3 files batch by batch.
     */
    override suspend fun getItemsStreaming(
        source: S3Source,
        recursive: Boolean,
        filter: ((S3File) -> Boolean)?,
        onItemsLoaded: suspend (List<S3File>) -> Boolean
    ): Result<Int> = withContext(Dispatchers.IO) {
        try {
            val client = S3ClientFactory.createClient(source)

            // Apply the filter to each loaded batch
            val filteredCallback: suspend (List<S3File>) -> Boolean = { batch ->
                val filteredBatch = filter?.let { f ->
                    batch.filter { f(it) }
                } ?: batch

                if (filteredBatch.isNotEmpty()) {
                    // Only non-empty filtered batches reach the caller, and the caller's Boolean
                    // is handed back to the loader unchanged.
                    onItemsLoaded(filteredBatch)
                } else {
                    true // Continue if batch is empty after filtering
                }
            }

            val totalCount = S3FileLoader.loadFilesStreaming(
                client = client,
                source = source,
                onlyImages = recursive,
                channel = filteredCallback
            )

            // The loader's returned count becomes the success value.
            Result.success(totalCount)
        } catch (e: Exception) {
            // Failures from building the client or from the loader both end here as a failed
            // Result.
            Result.failure(e)
        }
    }
}
