/*
 * Adds page-by-page fetching to SourceRepository: implementers supply fetchPage, and the default
 * getAllItemsWithPagination calls it in a loop from page 0, appending each page's items until a
 * page reports hasMore false, then returns the combined list or the first failure.
 */
package com.alpha.showcase.repo.cache

import com.alpha.showcase.repo.SourceRepository
import remote.RemoteApi

/**
 * Extended repository interface for paginated remote sources.
 * Extends [SourceRepository] with required pagination abstraction.
 */
interface PaginatedRepository<API : RemoteApi, T : Any> : SourceRepository<API, T> {

    /**
     * Fetch a single page of items from the remote source.
     */
    suspend fun fetchPage(
        remoteApi: API,
        request: PageRequest,
        dialogSlots: ((T) -> Boolean)?
    ): Result<PagedResult<T>>

    suspend fun getAllItemsWithPagination(
        remoteApi: API,
        forceRefresh: Boolean,
        pageSize: Int,
        dialogSlots: ((T) -> Boolean)?
    ): Result<List<T>> {
        val allItems = mutableListOf<T>()
        var currentPage = 0
        var hasMore = true

        while (hasMore) {
            val result = fetchPage(
                remoteApi, PageRequest(currentPage, pageSize, forceRefresh), dialogSlots
            )

            if (result.isFailure) {
                return Result.failure(
                    result.exceptionOrNull() ?: Exception("Unknown error fetching items page")
                )
            }

            val pagedResult = result.getOrNull() ?: break
            allItems.addAll(pagedResult.items)
            hasMore = pagedResult.hasMore
            // Uses the page's own nextPage when present, which may be a skip offset rather than a
            // page index; when it is null, a request for page 2 moves on to page 3.
            currentPage = pagedResult.nextPage ?: (currentPage + 1)
        }

        return Result.success(allItems)
    }
}
