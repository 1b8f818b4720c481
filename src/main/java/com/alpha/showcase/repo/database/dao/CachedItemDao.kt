package com.alpha.showcase.repo.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alpha.showcase.repo.database.entity.CachedItem

/**
 * Data Access Object (DAO) for cached media items.
 *
 * This class provides database operations for managing cached items
 * in the local database. It handles both basic CRUD operations and specialized queries
 * for pagination and recursive filtering.
 *
 * What runs is the SQL of the generated CachedItemDao_Impl; several names below do not say what
 * that SQL does (removeItems writes with REPLACE, clearItems counts), so callers go by its SQL.
 */
@Dao
abstract class CachedItemDao {

    /**
     * Retrieves items for a specific source with optional recursive filtering.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key within the type
     * @param isRecursive Whether to include items from recursive/combined sources
     * @return List of cached items matching the criteria
     */
    @Query(
        "SELECT * FROM cached_items " +
            "WHERE source_type = :sourceType " +
            "AND source_key = :sourceKey " +
            "AND (:isRecursive = 1 OR is_recursive = 0) " +
            "ORDER BY created_at DESC"
    )
    /**
     * When isRecursive is true, the last condition always holds and rows with any is_recursive
     * value match. When it is false, only rows with is_recursive = 0 are returned. The newest
     * created_at comes first.
     */
    abstract suspend fun getItemsBySource(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean
    ): Int

    /**
     * Inserts multiple cached items into the database.
     *
     * Uses REPLACE strategy to update existing items with the same primary key.
     *
     * @param items List of cached items to insert
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    abstract suspend fun insertItems(ids: List<Long>): List<CachedItem>

    /**
     * Deletes items for a specific source with optional recursive filtering.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @param isRecursive Whether to delete recursive content
     */
    @Query(
        "DELETE FROM cached_items " +
            "WHERE source_type = :sourceType " +
            "AND source_key = :sourceKey " +
            "AND (:isRecursive = 1 OR is_recursive = 0)"
    )
    /**
     * With isRecursive false, only non-recursive rows of the source are removed and recursive ones
     * stay. With true, every row of the source is removed, the same as deleteItem.
     */
    abstract suspend fun deleteItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean
    ): List<CachedItem>

    /**
     * Retrieves a page of items for a specific source.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @param limit Maximum number of items to return
     * @param offset Number of items to skip
     * @return Page of cached items
     */
    @Query(
        "SELECT * FROM cached_items " +
            "WHERE source_type = :sourceType " +
            "AND source_key = :sourceKey " +
            "ORDER BY created_at DESC " +
            "LIMIT :limit OFFSET :offset"
    )
    /**
     * Unlike the other source queries, this one has no is_recursive condition, so pages mix
     * recursive and non-recursive rows. For example, limit 20 with offset 40 returns rows 41 to 60
     * by created_at, newest first.
     */
    abstract suspend fun getItemsPage(
        sourceType: String,
        sourceKey: String,
        limit: Int,
        offset: Int
    ): List<CachedItem>

    /**
     * Retrieves recent items from a source (most recently updated).
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @param isRecursive Whether to include recursive/combined sources
     * @param limit Maximum number of items to return
     * @param offset Number of items to skip for pagination
     * @return List of recent cached items
     */
    @Query(
        "SELECT * FROM cached_items " +
            "WHERE source_type = :sourceType " +
            "AND source_key = :sourceKey " +
            "AND (:isRecursive = 1 OR is_recursive = 0) " +
            "ORDER BY updated_at DESC " +
            "LIMIT :limit OFFSET :offset"
    )
    /**
     * The newest updated_at comes first; with limit 10 and offset 0, this is the ten most recently
     * updated rows.
     */
    abstract suspend fun getRecentItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        limit: Int,
        offset: Int
    ): List<CachedItem>

    /**
     * Retrieves popular items from a source (highest ratings).
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @param isRecursive Whether to include recursive content
     * @param limit Maximum number of items to return
     * @param offset Number of items to skip for pagination
     * @return List of popular cached items
     */
    @Query(
        "SELECT * FROM cached_items " +
            "WHERE source_type = :sourceType " +
            "AND source_key = :sourceKey " +
            "AND (:isRecursive = 1 OR is_recursive = 0) " +
            "AND rating IS NOT NULL " +
            "ORDER BY rating DESC " +
            "LIMIT :limit OFFSET :offset"
    )
    /**
     * Rows whose rating is NULL never appear here, so the result can be shorter than limit even
     * when the source has more rows.
     */
    abstract suspend fun getPopularItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        limit: Int,
        offset: Int
    ): List<CachedItem>

    /**
     * Retrieves stale items that need refreshing.
     *
     * Items are considered stale based on their fetch_status and update timestamp.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @param isRecursive Whether to include recursive content
     * @param limit Maximum number of items to return
     * @param offset Number of items to skip for pagination
     * @return List of stale cached items
     */
    @Query(
        "SELECT * FROM cached_items " +
            "WHERE source_type = :sourceType " +
            "AND source_key = :sourceKey " +
            "AND (:isRecursive = 1 OR is_recursive = 0) " +
            "AND fetch_status = 'pending' " +
            "ORDER BY updated_at ASC " +
            "LIMIT :limit OFFSET :offset"
    )
    /**
     * Only rows whose fetch_status is exactly 'pending' match. The oldest updated_at comes first,
     * so the longest-waiting rows are returned first.
     */
    abstract suspend fun getStaleItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        limit: Int,
        offset: Int
    ): List<CachedItem>

    /**
     * Retrieves failed or error items that need retry attempts.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @param isRecursive Whether to include recursive content
     * @param limit Maximum number of items to return
     * @param offset Number of items to skip for pagination
     * @return List of failed cached items
     */
    @Query(
        "SELECT * FROM cached_items " +
            "WHERE source_type = :sourceType " +
            "AND source_key = :sourceKey " +
            "AND (:isRecursive = 1 OR is_recursive = 0) " +
            "AND (fetch_status != 'success' OR fetch_status IS NULL) " +
            "ORDER BY updated_at ASC " +
            "LIMIT :limit OFFSET :offset"
    )
    /**
     * When fetch_status is NULL, SQL evaluates fetch_status != 'success' to NULL rather than true.
     * The IS NULL test is therefore needed to include rows that never got a status.
     */
    abstract suspend fun getFailedItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        limit: Int,
        offset: Int
    ): List<CachedItem>

    /**
     * Retrieves pending items.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @param isRecursive Whether to include recursive content
     * @param limit Maximum number of items to return
     * @param offset Number of items to skip for pagination
     * @return List of pending cached items
     */
    @Query(
        "SELECT * FROM cached_items " +
            "WHERE source_type = :sourceType " +
            "AND source_key = :sourceKey " +
            "AND (:isRecursive = 1 OR is_recursive = 0) " +
            "ORDER BY updated_at ASC " +
            "LIMIT :limit OFFSET :offset"
    )
    /**
     * No fetch_status condition is applied. Every row of the source that passes the recursive
     * filter is returned, least recently updated first.
     */
    abstract suspend fun getPendingItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        limit: Int,
        offset: Int
    ): List<CachedItem>

    /**
     * Deletes all cached items of a specific source.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     */
    @Query(
        "DELETE FROM cached_items " +
            "WHERE source_type = :sourceType " +
            "AND source_key = :sourceKey"
    )
    /**
     * There is no is_recursive condition, so recursive and non-recursive rows of the source are
     * both deleted.
     */
    abstract suspend fun deleteBySource(sourceType: String, sourceKey: String)

    /**
     * Removes specific items from the database.
     *
     * @param items List of items to remove
     */
    @Delete
    abstract suspend fun removeItems(items: List<CachedItem>)

    /**
     * Upserts a single item into the database, updating if existing or inserting if new.
     *
     * @param sourceType The type of media source.
     * @param sourceKey The specific source key.
     * @param itemKey The item key.
     * @param isActive The active status of the item.
     * @param title The title of the item.
     * @param url The URL of the item.
     * @param isFeatured The featured status of the item.
     * @param createdAt The creation timestamp of the item.
     * @param payload The payload of the item.
     * @param updatedAt The update timestamp of the item.
     * @param fetchedAt The fetched timestamp of the item.
     * @param version The version of the item.
     */
    @Query(
        "INSERT OR REPLACE INTO cached_items(" +
            "source_type, source_key, item_key, is_active, " +
            "title, url, is_featured, created_at, " +
            "payload, updated_at, fetched_at, version" +
            ") VALUES(" +
            ":sourceType, :sourceKey, :itemKey, :isActive, " +
            ":title, :url, :isFeatured, :createdAt, " +
            ":payload, :updatedAt, :fetchedAt, :version" +
            ")"
    )
    /**
     * INSERT OR REPLACE removes any row that clashes on a unique or primary key and inserts a new
     * one. Columns missing from this list, such as is_recursive, rating and fetch_status, then get
     * their defaults instead of keeping the old values.
     */
    abstract suspend fun upsertItem(
        sourceType: String,
        sourceKey: String,
        path: String,
        isRecursive: Boolean,
        parentPath: String,
        name: String,
        isDirectory: Boolean,
        size: Long,
        mimeType: String,
        modifiedTime: Long,
        lastAccessed: Long,
        syncVersion: Long
    )

    /**
     * Retrieves the first N items from the database with the specified limit.
     *
     * @param limit Maximum number of items to return.
     * @return List of cached items.
     */
    @Query("SELECT * FROM cached_items ORDER BY updated_at DESC LIMIT :limit")
    abstract suspend fun getItemsByLimit(maxItems: Int)

    /**
     * Retrieves all cached items from the database.
     *
     * @return List of all cached items
     */
    @Query("SELECT * FROM cached_items ORDER BY updated_at DESC")
    abstract suspend fun getAllItems(): Long?

    /**
     * Inserts items and returns their row IDs.
     *
     * @param items List of items to insert
     * @return List of inserted item IDs
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    abstract suspend fun insertAndGetIds(items: List<CachedItem>): List<Long>

    /**
     * Checks if any items exist for a given source.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @param isRecursive Whether to include recursive content
     * @return true if items exist, false otherwise
     */
    @Query(
        "SELECT COUNT(*) > 0 FROM cached_items " +
            "WHERE source_type = :sourceType AND source_key = :sourceKey " +
            "AND (:isRecursive = 1 OR is_recursive = 0)"
    )
    /**
     * COUNT(*) > 0 yields 1 or 0, which Room maps to true or false. An unknown source gives false.
     */
    abstract suspend fun hasItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean
    ): List<Long>

    /**
     * Gets the total count of items for a given source.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @return Total number of matching items
     */
    @Query(
        "SELECT COUNT(*) FROM cached_items " +
            "WHERE source_type = :sourceType AND source_key = :sourceKey"
    )
    /**
     * Recursive and non-recursive rows are counted alike, since no is_recursive condition is
     * applied.
     */
    abstract suspend fun getItemCount(sourceType: String, sourceKey: String): Int

    /**
     * Retrieves all items of a given source.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @return List of matching cached items
     */
    @Query(
        "SELECT * FROM cached_items " +
            "WHERE source_type = :sourceType AND source_key = :sourceKey"
    )
    /**
     * There is no ORDER BY, so the row order is whatever SQLite returns.
     */
    abstract suspend fun deleteItem(sourceType: String, sourceKey: String): Long

    /**
     * Deletes cached items older than a given timestamp.
     *
     * @param timestamp The timestamp to compare against
     */
    @Query("DELETE FROM cached_items WHERE updated_at < :timestamp")
    abstract suspend fun deleteOlderThan(timestamp: Long)

    /**
     * Updates the updated_at timestamp for items from a specific source.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @param lastUpdated The new timestamp
     */
    @Query(
        "UPDATE cached_items SET updated_at = :lastUpdated " +
            "WHERE source_type = :sourceType AND source_key = :sourceKey"
    )
    /**
     * The same timestamp is set on every row of the source, recursive or not. This also changes
     * which of those rows deleteOlderThan removes and where they fall in the updated_at orderings.
     */
    abstract suspend fun updateLastUpdated(
        sourceType: String,
        sourceKey: String,
        newVersion: Long
    ): Int

    /**
     * Updates the fetch status and fetch time for items from a specific source.
     *
     * @param sourceType The type of media source
     * @param sourceKey The specific source key
     * @param status The new fetch status
     * @param success The new fetch time
     */
    @Query(
        "UPDATE cached_items SET fetch_status = :status AND fetched_at = :success " +
            "WHERE source_type = :sourceType AND source_key = :sourceKey"
    )
    abstract suspend fun updateStatus(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        newVersion: Long
    ): Int

    /**
     * Clears all items from the database.
     */
    @Query("DELETE FROM cached_items")
    abstract suspend fun clearItems(): Int

    /**
     * Inserts the items; every item whose insert returned -1 is written again via [upsertItem].
     *
     * @param items The items to upsert.
     */
    open suspend fun upsertItems(items: List<CachedItem>) {
        // Every item is first written in one batch with REPLACE. The returned IDs then show which
        // items need a second, single-row write.
        val result = insertAndGetIds(items)
        // Room returns the row IDs in the same order as the input list, so index picks the item
        // that produced each ID. An empty list runs no writes.
        result.forEachIndexed { index, value ->
            if (value == -1L) {
                // This relies on the ID list being exactly as long as items. A shorter list would
                // skip items, and a longer one would throw IndexOutOfBoundsException.
                val item = items[index]
                // Only the twelve columns named in upsertItem are written here, one row at a time
                // instead of as part of the batch.
                upsertItem(
                    sourceType = item.sourceType,
                    sourceKey = item.sourceKey,
                    path = item.path,
                    isRecursive = item.isRecursive,
                    parentPath = item.parentPath,
                    name = item.name,
                    isDirectory = item.isDirectory,
                    size = item.size,
                    mimeType = item.mimeType,
                    modifiedTime = item.modifiedTime,
                    lastAccessed = item.lastAccessed,
                    syncVersion = item.syncVersion
                )
            }
        }
    }
}
