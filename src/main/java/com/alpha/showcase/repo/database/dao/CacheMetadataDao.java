package com.alpha.showcase.repo.database.dao;

import com.alpha.showcase.repo.database.entity.CacheMetadata;

import kotlin.coroutines.Continuation;

/**
 * DAO for cache metadata tracking.
 */
public interface CacheMetadataDao {

    /**
     * Insert cache metadata.
     */
    Object insert(CacheMetadata metadata, Continuation continuation);

    /**
     * Find cache metadata by source name and type.
     */
    Object findByKey(String sourceName, String type, Continuation continuation);

    /**
     * Update cache status for a source name and type.
     */
    Object updateStatus(String sourceName, String type, String status, long timestamp, Continuation continuation);

    /**
     * Fills in the default for updateStatus when the caller omits the timestamp.
     */
    abstract class UpdateStatusDefaults {
        // Bit 3 of the mask means the timestamp was omitted and defaults to the current time.
        public static Object updateStatusDefault(
                CacheMetadataDao $this,
                String sourceName,
                String type,
                String status,
                long timestamp,
                Continuation $completion,
                int $mask,
                Object $function) {
            // A non-null $function marks a super call with default arguments, which this path
            // rejects.
            if ($function != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateStatus");
            }
            // Only the timestamp can be defaulted. A mask of 8 stores System.currentTimeMillis()
            // and ignores the passed timestamp, while a mask of 0 keeps it as given.
            return $this.updateStatus(sourceName, type, status, (8 & $mask) != 0 ? System.currentTimeMillis() : timestamp, $completion);
        }
    }

    /**
     * Delete old cache metadata (older than threshold timestamp).
     */
    Object deleteOlderThan(long thresholdTimestamp, Continuation continuation);

    /**
     * Find latest cache entry by timestamp.
     */
    Object findLatest(long timestamp, Continuation continuation);

    /**
     * Update the flag of the cache entry for a source name and type.
     */
    Object updateFlag(String sourceName, String type, boolean hasPreview, Continuation continuation);

    /**
     * Find cache status by source name and type.
     */
    Object findStatus(String sourceName, String type, Continuation continuation);

    /**
     * Clear all cache metadata.
     */
    Object clearAll(Continuation continuation);
}
