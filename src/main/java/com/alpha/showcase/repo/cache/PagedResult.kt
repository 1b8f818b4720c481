package com.alpha.showcase.repo.cache

/**
 * Result of a paginated fetch operation.
 *
 * @property items The items in this page
 * @property hasMore Whether more items are available
 * @property nextPage The next page number/skip value for fetching more items
 * @property totalCount Total number of items available (if known)
 */
data class PagedResult<T>(
    val items: List<T>,
    val hasMore: Boolean,
    val nextPage: Int?,
    val totalCount: Int?
)
