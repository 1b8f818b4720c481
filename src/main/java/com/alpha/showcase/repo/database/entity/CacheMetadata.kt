/*
 * A Room entity holding one row of cache state per source. It records when the listing was last
 * refreshed, when it is next due, how many items it has, the update strategy, the recursion flag,
 * the version and the status. The unique index on source_type and source_key allows one row per
 * pair, and the indexes on the two time columns back queries by time.
 */
package com.alpha.showcase.repo.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Cache state of one source (table cache_metadata, schema version 5).
 */
@Entity(
    tableName = "cache_metadata",
    indices = [
        Index(value = ["source_type", "source_key"], unique = true),
        Index(value = ["last_updated"]),
        Index(value = ["next_update_time"])
    ]
)
/**
 * An id of 0 lets Room generate the key on insert.
 */
data class CacheMetadata(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "source_type") val sourceType: String,
    @ColumnInfo(name = "source_key") val sourceKey: String,
    @ColumnInfo(name = "last_updated") val lastUpdated: Long,
    @ColumnInfo(name = "next_update_time") val nextUpdateTime: Long,
    @ColumnInfo(name = "total_items") val totalItems: Int,
    @ColumnInfo(name = "update_strategy") val updateStrategy: String,
    @ColumnInfo(name = "is_recursive") val isRecursive: Boolean,
    @ColumnInfo(name = "version") val version: String? = null,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "source_config_hash") val sourceConfigHash: String? = null
)
