/*
 * Loads every matching item from the repository in a single call, sorts it once, and serves
 * fixed-size pages as index slices of that in-memory list. The first load call fetches, filters,
 * sorts and caches the list. Later calls only slice the cache, using the page number as the key.
 * Refresh keys are taken from the page closest to the anchor position.
 */
package com.alpha.showcase.ui.play.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.ui.play.media
import com.alpha.showcase.ui.settings.SortOption
import remote.RemoteApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.min

/**
 * Provides paged media data sourced from a [SourceRepository].
 * This data source loads all matching items once, sorts them and
 * serves the pages from memory.
 */
class PlayDataSource(
    private val repository: SourceRepository<RemoteApi, Any>,
    private val remoteApi: RemoteApi,
    private val refresh: Boolean,
    private val sortRule: Int,
    private val filter: ((Any) -> Boolean)?
) : PagingSource<Int, Any>() {

    /**
     * Stays null until the first successful fetch and is never cleared afterwards, so a new fetch
     * needs a new instance of this source.
     */
    private var cachedItems: List<Any>? = null

    private fun matchesFilter(item: Any): Boolean {
        // A null filter accepts every item.
        return filter?.invoke(item) ?: true
    }

    private suspend fun applySorting(items: List<Any>, sortRule: Int): List<Any> {
        // A rule of -1 or an empty list returns the input list itself, unsorted.
        if (sortRule == -1 || items.isEmpty()) return items

        // Sorting runs on the Default dispatcher so that large lists are not compared on the
        // caller's thread.
        return withContext(Dispatchers.Default) {
            when (sortRule) {
                // Keeps the repository order but returns a copy of the list.
                SortOption.Default.value as Int -> items.toList()
                SortOption.NameAsc.value as Int -> items.sortedWith { o1, o2 ->
                    val m1 = o1.media
                    val m2 = o2.media
                    // compareValues orders a null name before any non-null name.
                    compareValues(m1.displayName, m2.displayName)
                }

                SortOption.NameDesc.value as Int -> items.sortedWith { o1, o2 ->
                    val m1 = o1.media
                    val m2 = o2.media
                    // Swapping the arguments reverses the order, giving descending names.
                    compareValues(m2.displayName, m1.displayName)
                }

                SortOption.TimeAsc.value as Int -> items.sortedWith { o1, o2 ->
                    val m1 = o1.media
                    val m2 = o2.media
                    compareValues(m1.mediaModTime, m2.mediaModTime)
                }

                SortOption.TimeDesc.value as Int -> items.sortedWith { o1, o2 ->
                    val m1 = o1.media
                    val m2 = o2.media
                    compareValues(m2.mediaModTime, m1.mediaModTime)
                }

                else -> items
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            // Load all data once and cache it for pagination
            if (cachedItems == null) {
                Timber.d("Loading all data from repository (will be paginated in memory)")
                val result = repository.getItems(remoteApi, refresh) { matchesFilter(it) }

                // Returning here leaves cachedItems null, so the next load tries the fetch again.
                if (result.isFailure) {
                    return LoadResult.Error(result.exceptionOrNull() ?: Exception("Failed to load data"))
                }

                // A successful but null result is treated as an empty list.
                val allItems = result.getOrNull().orEmpty()
                val sortedItems = applySorting(allItems, sortRule)

                // Cache the sorted items for pagination
                cachedItems = sortedItems
                Timber.d("Loaded ${cachedItems?.size} items total - UI will paginate in memory")
            }

            val fullList = cachedItems ?: emptyList()
            val page = params.key ?: 0
            val loadSize = params.loadSize
            // The page key counts pages, not items: key 2 with loadSize 20 starts at index 40.
            val startIndex = page * loadSize

            // Calculate the slice for this page
            val endIndex = min(startIndex + loadSize, fullList.size)
            // With 45 items, page 2 slices 40 to 45 and returns 5 items; a start at or past the
            // end gives an empty page.
            val pageItems = if (startIndex < fullList.size) {
                fullList.subList(startIndex, endIndex)
            } else {
                emptyList()
            }
            Timber.d("Serving page $page: ${pageItems.size} items from memory (${startIndex}-${endIndex})")

            // Calculate if there are more pages
            val hasMore = endIndex < fullList.size
            val nextKey = if (hasMore) page + 1 else null
            // Page 0 has no previous key, so paging never asks for a negative page.
            val prevKey = if (page > 0) page - 1 else null

            LoadResult.Page(
                data = pageItems,
                prevKey = prevKey,
                nextKey = nextKey,
                itemsBefore = startIndex,
                itemsAfter = fullList.size - endIndex
            )
        } catch (e: Exception) {
            Timber.e(e, "Error loading page ${params.key}")
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // Recovers the anchor page's own key: a prevKey of 2 gives 3, and for the first page a
        // nextKey of 1 gives 0.
        return anchorPage?.prevKey?.let { it + 1 } ?: anchorPage?.nextKey?.let { it - 1 }
    }

    companion object
}
