package com.alpha.showcase.repo.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alpha.showcase.repo.database.entity.CacheMetadata

/**
 * Cache metadata management operations
 *
 * Provides methods for tracking and managing cache state, update schedules, and
 * source synchronization metadata.
 */
@Dao
interface CacheMetadataDao {

    // === BASIC INSERT OPERATIONS ===

    /**
     * Inserts or updates cache metadata record
     *
     * @param metadata Cache metadata entity to store
     * @return Row ID of the inserted/updated record
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(metadata: CacheMetadata): Long

    // === UPDATE OPERATIONS ===

    /**
     * Updates cache status
     *
     * @param sourceType Media type category
     * @param sourceKey Source identifier
     * @param status New status value
     * @param lastUpdated Timestamp of status update
     */
    @Query("""
        UPDATE cache_metadata
        SET status = :status, last_updated = :lastUpdated
        WHERE source_type = :sourceType AND source_key = :sourceKey
    """)
    /**
     * Only status and last_updated change, on every row of the source whatever its is_recursive
     * flag. next_update_time is left as it was.
     */
    suspend fun updateStatus(
        sourceType: String,
        sourceKey: String,
        status: String,
        lastUpdated: Long
    )

    // === DELETE OPERATIONS ===

    /**
     * Deletes cache metadata older than specified timestamp
     *
     * @param timestamp Cutoff timestamp for cleanup
     */
    @Query("""
        DELETE FROM cache_metadata
        WHERE last_updated < :timestamp
    """)
    /**
     * The comparison is strict: a row whose last_updated equals timestamp is kept.
     */
    suspend fun deleteOlderThan(timestamp: Long)

    /**
     * Removes metadata for a specific source
     *
     * @param sourceType Category of source to remove
     * @param sourceKey Identifier of source to remove
     */
    @Query("DELETE FROM cache_metadata WHERE source_type = :sourceType AND source_key = :sourceKey")
    suspend fun findByKey(sourceType: String, sourceKey: String)

    // === QUERY OPERATIONS ===

    /**
     * Retrieves all cache metadata records
     *
     * @return List of all metadata records ordered by last update
     */
    @Query("SELECT * FROM cache_metadata ORDER BY last_updated DESC")
    suspend fun clearAll(): List<CacheMetadata>

    /**
     * Retrieves sources due for an update at the specified timestamp,
     * skipping those currently being updated
     *
     * @param nextUpdateTime Timestamp to compare against next_update_time
     * @return List of sources due for updates
     */
    @Query("""
        SELECT * FROM cache_metadata
        WHERE next_update_time <= :nextUpdateTime
        AND status != 'UPDATING'
        ORDER BY next_update_time ASC
    """)
    /**
     * A row is due when next_update_time is at or before the given time, and rows whose status is
     * 'UPDATING' are left out. The earliest due rows come first.
     */
    suspend fun findLatest(nextUpdateTime: Long): List<CacheMetadata>

    /**
     * Gets metadata for a specific source with the given recursive flag
     *
     * @param sourceType Category of source
     * @param sourceKey Identifier of source
     * @param isRecursive Recursive flag to match
     * @return Matching metadata or null if not found
     */
    @Query("""
        SELECT * FROM cache_metadata
        WHERE source_type = :sourceType AND source_key = :sourceKey
        AND is_recursive = :isRecursive
        LIMIT 1
    """)
    /**
     * This returns at most one row matching all three keys, or null when none match. With no ORDER
     * BY, which of several matching rows is returned is unspecified.
     */
    suspend fun updateFlag(sourceType: String, sourceKey: String, isRecursive: Boolean): CacheMetadata?

    /**
     * Gets metadata for a specific source
     *
     * @param sourceType Category of source
     * @param sourceKey Identifier of source
     * @return Matching metadata or null if not found
     */
    @Query("""
        SELECT * FROM cache_metadata
        WHERE source_type = :sourceType AND source_key = :sourceKey
        LIMIT 1
    """)
    /**
     * is_recursive is not checked, so when a source has both a recursive and a non-recursive row,
     * either may come back.
     */
    suspend fun findStatus(sourceType: String, sourceKey: String): CacheMetadata?
}
