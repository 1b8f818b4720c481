/*
 * A Room entity for one file or folder listed from a source. The unique index on source_type,
 * source_key and path allows at most one row per path in a source. The other indexes back lookups
 * by parent folder, by source, and by creation or last-access time.
 */
package com.alpha.showcase.repo.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One cached listing row of a source (table cached_items, schema version 5).
 */
@Entity(
    tableName = "cached_items",
    indices = [
        Index(value = ["source_type", "source_key", "parent_path"]),
        Index(value = ["source_type", "source_key"]),
        Index(value = ["created_at"]),
        Index(value = ["last_accessed"]),
        Index(value = ["source_type", "source_key", "path"], unique = true)
    ]
)
/**
 * createdAt and lastAccessed default to the moment the object is constructed, not to the insert
 * time. An id of 0 lets Room assign the key. The column default "0" gives sync_version 0 to rows
 * inserted without that column.
 */
data class CachedItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "source_type") val sourceType: String,
    @ColumnInfo(name = "source_key") val sourceKey: String,
    @ColumnInfo(name = "parent_path") val parentPath: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "path") val path: String,
    @ColumnInfo(name = "is_directory") val isDirectory: Boolean,
    @ColumnInfo(name = "size") val size: Long,
    @ColumnInfo(name = "mime_type") val mimeType: String,
    @ColumnInfo(name = "modified_time") val modifiedTime: Long,
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "last_accessed") val lastAccessed: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "is_recursive") val isRecursive: Boolean,
    @ColumnInfo(name = "metadata") val metadata: String? = null,
    @ColumnInfo(name = "sync_version", defaultValue = "0") val syncVersion: Long = 0
)
