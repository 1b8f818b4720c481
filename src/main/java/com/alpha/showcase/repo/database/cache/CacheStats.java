/*
 * Immutable snapshot of cache totals: item count, estimated byte size, distinct source count, and
 * the oldest and newest cache timestamps. equals, hashCode and toString each cover all five
 * fields. As a result, two snapshots holding the same numbers compare equal and hash alike, so
 * they can serve as map or set keys.
 */
package com.alpha.showcase.repo.database.cache;

/**
 * Statistics about the cache.
 *
 * @property totalItems Total number of cached items
 * @property estimatedSize Estimated size in bytes
 * @property sourceCount Number of unique sources
 * @property oldestCacheTime Timestamp of oldest cached item
 * @property newestCacheTime Timestamp of newest cached item
 */
public final class CacheStats {
    private final int totalItems;
    private final long estimatedSize;

    private final int sourceCount;
    /**
     * The two timestamps have no getters; they show up only through toString and take part in
     * equals and hashCode.
     */
    private final long oldestCacheTime;

    private final long newestCacheTime;

    public CacheStats(int totalItems, long estimatedSize, int sourceCount, long oldestCacheTime, long newestCacheTime) {
        this.totalItems = totalItems;
        this.estimatedSize = estimatedSize;
        this.sourceCount = sourceCount;
        this.oldestCacheTime = oldestCacheTime;
        this.newestCacheTime = newestCacheTime;
    }

    public long getEstimatedSize() {
        return this.estimatedSize;
    }

    public int getSourceCount() {
        return this.sourceCount;
    }

    public int getTotalItems() {
        return this.totalItems;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false with no separate null check.
        if (!(other instanceof CacheStats)) return false;
        CacheStats cacheStats = (CacheStats) other;
        if (this.totalItems != cacheStats.totalItems) return false;
        if (this.estimatedSize != cacheStats.estimatedSize) return false;
        if (this.sourceCount != cacheStats.sourceCount) return false;
        if (this.oldestCacheTime != cacheStats.oldestCacheTime) return false;
        return this.newestCacheTime == cacheStats.newestCacheTime;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and int overflow wraps
        // silently. For example, totalItems=1 with all other fields 0 gives 1, 31, 961, 29791,
        // then 923521.
        int result = Integer.hashCode(totalItems);
        result = 31 * result + Long.hashCode(estimatedSize);
        result = 31 * result + Integer.hashCode(sourceCount);
        result = 31 * result + Long.hashCode(oldestCacheTime);
        result = 31 * result + Long.hashCode(newestCacheTime);
        return result;
    }

    @Override
    public String toString() {
        return "CacheStats(totalItems=" + totalItems + ", estimatedSize=" + estimatedSize + ", sourceCount=" + sourceCount + ", " +
                "oldestCacheTime=" + oldestCacheTime + ", newestCacheTime=" + newestCacheTime + ")";
    }
}
