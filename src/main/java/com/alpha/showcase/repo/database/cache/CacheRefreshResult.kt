package com.alpha.showcase.repo.database.cache

/**
 * Represents the result of a cache refresh operation.
 *
 * This data class encapsulates the outcome of a refresh operation,
 * including the number of items added or removed from the cache,
 * the total number of items in the cache after the operation,
 * whether the operation was successful, and any error that occurred.
 *
 * @property addedCount The number of items added to the cache.
 * @property removedCount The number of items removed from the cache.
 * @property totalCount The total number of items in the cache after the operation.
 * @property success Whether the refresh operation was successful.
 * @property error The error that occurred during the operation, if any.
 * @property hasChanges A computed property that indicates whether the cache was modified.
 */
data class CacheRefreshResult(
    val addedCount: Int,
    val removedCount: Int,
    val totalCount: Int,
    val success: Boolean,
    val error: Throwable? = null
) {
    /**
     * Indicates whether the cache was modified.
     *
     * Computed from [addedCount] or [removedCount].
     */
    val hasChanges: Boolean
        get() = addedCount > 0 || removedCount > 0

    /** Factory method for creating success or failure results */
    companion object Factory {
        /**
         * Creates a success result.
         *
         * @param added The number of items added to the cache.
         * @param removed The number of items removed from the cache.
         * @param total The total number of items in the cache.
         * @return A success result.
         */
        fun success(added: Int, removed: Int, total: Int) =
            CacheRefreshResult(added, removed, total, true)

        /**
         * Creates a failure result.
         *
         * @param error The error that occurred during the operation.
         * @return A failure result.
         */
        fun failure(error: Throwable) =
            CacheRefreshResult(0, 0, 0, false, error)
    }
}
