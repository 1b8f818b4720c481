/*
 * Implements the cache_metadata data access contract on top of a RoomDatabase. Inserts go through
 * an insert adapter built once per instance. Every other method prepares one SQL statement on a
 * connection obtained from performSuspending, binds its arguments by 1-based position, steps it
 * and closes it in a finally block. Methods that change rows ask for a writable connection inside
 * a transaction, while selecting methods ask for a read-only one without a transaction. Readers
 * rebuild each CacheMetadata by resolving column indices by name, turning the stored 1/0 flag back
 * into a Boolean and nullable text columns into null.
 */
package com.alpha.showcase.repo.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.alpha.showcase.repo.database.entity.CacheMetadata

import kotlin.reflect.KClass

/**
 * Holds only the database handle and the insert adapter, both fixed at construction, so its
 * methods share no mutable state of their own and can be called in any order.
 */
@Suppress("ktlint")
public class CacheMetadataDao_Impl(
    private val __db: RoomDatabase,
) : CacheMetadataDao {
    /**
     * Built once and reused by every insert call; it owns the INSERT text and the mapping from
     * CacheMetadata fields to its eleven placeholders.
     */
    private val __insertAdapterOfCacheMetadata: EntityInsertAdapter<CacheMetadata> =
        object : EntityInsertAdapter<CacheMetadata>() {
            // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id, while any
            // other id targets that row: id 0 inserts a new row, id 7 replaces row 7. OR REPLACE
            // removes whatever existing row conflicts on a key or unique constraint before
            // inserting.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `cache_metadata` (`id`,`source_type`,`source_key`,`last_updated`,`next_update_time`,`total_items`,`update_strategy`,`is_recursive`,`version`,`status`,`source_config_hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

            // Placeholder positions must follow the column list in createQuery; adding or
            // reordering a column means shifting every later index here.
            @Suppress("USELESS_IS_CHECK")
            override fun bind(
                statement: SQLiteStatement,
                entity: CacheMetadata,
            ) {
                // Bound as is; the nullif in the SQL decides whether this becomes a new row id.
                statement.bindLong(1, entity.id)
                statement.bindText(
                    2,
                    entity.sourceType,
                )
                statement.bindText(
                    3,
                    entity.sourceKey,
                )
                // Both timestamps are stored as plain integers, so the comparisons in
                // deleteOlderThan and findLatest are numeric.
                statement.bindLong(4, entity.lastUpdated)
                statement.bindLong(5, entity.nextUpdateTime)
                // totalItems is widened to Long for binding; the readers narrow it back with
                // toInt.
                statement.bindLong(6, entity.totalItems.toLong())
                statement.bindText(
                    7,
                    entity.updateStrategy,
                )
                // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers below
                // treat any non-zero value as true.
                val _tmp: Int = if (entity.isRecursive) 1 else 0
                statement.bindLong(8, _tmp.toLong())
                // version may be null, so it is bound as SQL NULL instead of text, and the readers
                // check isNull on this column before calling getText.
                val _tmpVersion: String? = entity.version
                if (_tmpVersion == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpVersion)
                }
                statement.bindText(
                    10,
                    entity.status,
                )
                // Same null handling as version: an absent config hash is stored as NULL.
                val _tmpSourceConfigHash: String? = entity.sourceConfigHash
                if (_tmpSourceConfigHash == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpSourceConfigHash)
                }
            }
        }

    /**
     * Returns the row id produced by the insert, which insertAndReturnId reads after stepping the
     * adapter's statement; under REPLACE a conflicting row is dropped first, so the id belongs to
     * the newly written row. The false and true arguments request a writable connection inside a
     * transaction.
     */
    public override suspend fun insert(metadata: CacheMetadata): Long =
        performSuspending(
            __db,
            false,
            true,
        ) { _connection -> __insertAdapterOfCacheMetadata.insertAndReturnId(_connection, metadata) }

    /**
     * Sets status and last_updated on every row matching both sourceType and sourceKey;
     * is_recursive is not in the filter, so rows of that source with either flag value change
     * together. Matching nothing returns normally, since no affected-row count is read.
     */
    public override suspend fun updateStatus(
        sourceType: String,
        sourceKey: String,
        status: String,
        lastUpdated: Long,
    ) {
        val _sql: String =
            "\n        UPDATE cache_metadata\n        SET status = ?, last_updated = ?\n        WHERE source_type = ? AND source_key = ?\n    "
        // Writable connection inside a transaction, the same mode used by the other statements
        // that change rows.
        performSuspending(
            __db,
            false,
            true,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // Binding order follows the SQL text: the SET values first, then the WHERE values.
            try {
                _stmt.bindText(1, status)
                _stmt.bindLong(2, lastUpdated)
                _stmt.bindText(3, sourceType)
                _stmt.bindText(4, sourceKey)
                _stmt.step()
            } finally {
                // Closing in finally releases the prepared statement even when binding or stepping
                // throws.
                _stmt.close()
            }
        }
    }

    /**
     * Removes rows whose last_updated is strictly below timestamp: with timestamp 1000, a row at
     * 999 is deleted and a row at 1000 stays.
     */
    public override suspend fun deleteOlderThan(timestamp: Long) {
        val _sql: String =
            "\n        DELETE FROM cache_metadata\n        WHERE last_updated < ?\n    "
        performSuspending(
            __db,
            false,
            true,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, timestamp)
                // A single step executes the DELETE; it yields no rows, so its return value is not
                // needed.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Executes a DELETE: every row with this sourceType and sourceKey is removed, whatever its
     * is_recursive value, and nothing is returned to the caller.
     */
    public override suspend fun findByKey(
        sourceType: String,
        sourceKey: String,
    ) {
        val _sql: String =
            "DELETE FROM cache_metadata WHERE source_type = ? AND source_key = ?"
        performSuspending(
            __db,
            false,
            true,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                // One step runs the DELETE; when no row matches, nothing changes and no error is
                // raised.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Executes a SELECT of every row, latest last_updated first, and removes nothing; an empty
     * table yields an empty list. The true and false arguments request a read-only connection
     * without a transaction.
     */
    public override suspend fun clearAll(): List<CacheMetadata> {
        val _sql: String =
            "SELECT * FROM cache_metadata ORDER BY last_updated DESC"
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are resolved by name once, before the loop, so the row mapping does not
                // depend on the column order of SELECT *; getColumnIndexOrThrow fails at once if
                // the table lacks one of these columns.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "last_updated")
                val _columnIndexOfNextUpdateTime: Int = getColumnIndexOrThrow(_stmt, "next_update_time")
                val _columnIndexOfTotalItems: Int = getColumnIndexOrThrow(_stmt, "total_items")
                val _columnIndexOfUpdateStrategy: Int = getColumnIndexOrThrow(_stmt, "update_strategy")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSourceConfigHash: Int = getColumnIndexOrThrow(_stmt, "source_config_hash")
                val _result: MutableList<CacheMetadata> = ArrayList<CacheMetadata>()
                // step returns true for each row and false after the last one, so the loop ends
                // when the result set is exhausted.
                while (_stmt.step()) {
                    val _item: CacheMetadata
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpLastUpdated: Long
                    _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
                    val _tmpNextUpdateTime: Long
                    _tmpNextUpdateTime = _stmt.getLong(_columnIndexOfNextUpdateTime)
                    val _tmpTotalItems: Int
                    // Integer columns come back as Long; toInt keeps only the low 32 bits, so a
                    // stored value above Int.MAX_VALUE would wrap to a different number.
                    _tmpTotalItems = _stmt.getLong(_columnIndexOfTotalItems).toInt()
                    val _tmpUpdateStrategy: String
                    _tmpUpdateStrategy = _stmt.getText(_columnIndexOfUpdateStrategy)
                    val _tmpIsRecursive: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    // Any non-zero stored value counts as true, matching the 1 or 0 written by the
                    // insert adapter.
                    _tmpIsRecursive = _tmp != 0
                    // isNull must be checked before getText because this column may hold NULL
                    // while the entity field is a nullable String.
                    val _tmpVersion: String?
                    if (_stmt.isNull(_columnIndexOfVersion)) {
                        _tmpVersion = null
                    } else {
                        _tmpVersion = _stmt.getText(_columnIndexOfVersion)
                    }
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpSourceConfigHash: String?
                    if (_stmt.isNull(_columnIndexOfSourceConfigHash)) {
                        _tmpSourceConfigHash = null
                    } else {
                        _tmpSourceConfigHash = _stmt.getText(_columnIndexOfSourceConfigHash)
                    }
                    // Arguments are positional and follow the CacheMetadata constructor order,
                    // which is also the column order the insert adapter writes.
                    _item =
                        CacheMetadata(
                            _tmpId,
                            _tmpSourceType,
                            _tmpSourceKey,
                            _tmpLastUpdated,
                            _tmpNextUpdateTime,
                            _tmpTotalItems,
                            _tmpUpdateStrategy,
                            _tmpIsRecursive,
                            _tmpVersion,
                            _tmpStatus,
                            _tmpSourceConfigHash,
                        )
                    _result.add(_item)
                }
                // This last expression of the lambda is what performSuspending returns, and so
                // what the method returns.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns rows whose next_update_time is at or before the argument and whose status is not
     * 'UPDATING', earliest due first. With argument 500, rows due at 300 and 500 come back in that
     * order, while one due at 501 or one marked 'UPDATING' is left out.
     */
    public override suspend fun findLatest(nextUpdateTime: Long): List<CacheMetadata> {
        val _sql: String =
            "\n        SELECT * FROM cache_metadata\n        WHERE next_update_time <= ?\n        AND status != 'UPDATING'\n        ORDER BY next_update_time ASC\n    "
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The single argument is bound before the first step; the column lookups that
                // follow only need the prepared statement.
                _stmt.bindLong(_argIndex, nextUpdateTime)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "last_updated")
                val _columnIndexOfNextUpdateTime: Int = getColumnIndexOrThrow(_stmt, "next_update_time")
                val _columnIndexOfTotalItems: Int = getColumnIndexOrThrow(_stmt, "total_items")
                val _columnIndexOfUpdateStrategy: Int = getColumnIndexOrThrow(_stmt, "update_strategy")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSourceConfigHash: Int = getColumnIndexOrThrow(_stmt, "source_config_hash")
                val _result: MutableList<CacheMetadata> = ArrayList<CacheMetadata>()
                // Same row mapping as the other readers; a change to the table's columns has to be
                // made in each of them.
                while (_stmt.step()) {
                    val _item: CacheMetadata
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpLastUpdated: Long
                    _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
                    val _tmpNextUpdateTime: Long
                    _tmpNextUpdateTime = _stmt.getLong(_columnIndexOfNextUpdateTime)
                    val _tmpTotalItems: Int
                    _tmpTotalItems = _stmt.getLong(_columnIndexOfTotalItems).toInt()
                    val _tmpUpdateStrategy: String
                    _tmpUpdateStrategy = _stmt.getText(_columnIndexOfUpdateStrategy)
                    val _tmpIsRecursive: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive = _tmp != 0
                    val _tmpVersion: String?
                    if (_stmt.isNull(_columnIndexOfVersion)) {
                        _tmpVersion = null
                    } else {
                        _tmpVersion = _stmt.getText(_columnIndexOfVersion)
                    }
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpSourceConfigHash: String?
                    if (_stmt.isNull(_columnIndexOfSourceConfigHash)) {
                        _tmpSourceConfigHash = null
                    } else {
                        _tmpSourceConfigHash = _stmt.getText(_columnIndexOfSourceConfigHash)
                    }
                    _item =
                        CacheMetadata(
                            _tmpId,
                            _tmpSourceType,
                            _tmpSourceKey,
                            _tmpLastUpdated,
                            _tmpNextUpdateTime,
                            _tmpTotalItems,
                            _tmpUpdateStrategy,
                            _tmpIsRecursive,
                            _tmpVersion,
                            _tmpStatus,
                            _tmpSourceConfigHash,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads the first row matching sourceType, sourceKey and the is_recursive flag, changing
     * nothing, and returns null when no row matches; a row stored with the other flag value is not
     * returned.
     */
    public override suspend fun updateFlag(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
    ): CacheMetadata? {
        val _sql: String =
            "\n        SELECT * FROM cache_metadata\n        WHERE source_type = ? AND source_key = ?\n        AND is_recursive = ?\n        LIMIT 1\n    "
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                // The flag is bound as 1 or 0 so it compares equal to the integer the insert
                // adapter stored.
                val _tmp: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "last_updated")
                val _columnIndexOfNextUpdateTime: Int = getColumnIndexOrThrow(_stmt, "next_update_time")
                val _columnIndexOfTotalItems: Int = getColumnIndexOrThrow(_stmt, "total_items")
                val _columnIndexOfUpdateStrategy: Int = getColumnIndexOrThrow(_stmt, "update_strategy")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSourceConfigHash: Int = getColumnIndexOrThrow(_stmt, "source_config_hash")
                // With LIMIT 1 at most one step is needed: a true step fills the result from that
                // row, a false one leaves it null.
                val _result: CacheMetadata?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpLastUpdated: Long
                    _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
                    val _tmpNextUpdateTime: Long
                    _tmpNextUpdateTime = _stmt.getLong(_columnIndexOfNextUpdateTime)
                    val _tmpTotalItems: Int
                    _tmpTotalItems = _stmt.getLong(_columnIndexOfTotalItems).toInt()
                    val _tmpUpdateStrategy: String
                    _tmpUpdateStrategy = _stmt.getText(_columnIndexOfUpdateStrategy)
                    val _tmpIsRecursive_1: Boolean
                    // The _1 suffixes keep these locals apart from the _tmp already declared for
                    // binding the flag.
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive_1 = _tmp_1 != 0
                    val _tmpVersion: String?
                    if (_stmt.isNull(_columnIndexOfVersion)) {
                        _tmpVersion = null
                    } else {
                        _tmpVersion = _stmt.getText(_columnIndexOfVersion)
                    }
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpSourceConfigHash: String?
                    if (_stmt.isNull(_columnIndexOfSourceConfigHash)) {
                        _tmpSourceConfigHash = null
                    } else {
                        _tmpSourceConfigHash = _stmt.getText(_columnIndexOfSourceConfigHash)
                    }
                    _result =
                        CacheMetadata(
                            _tmpId,
                            _tmpSourceType,
                            _tmpSourceKey,
                            _tmpLastUpdated,
                            _tmpNextUpdateTime,
                            _tmpTotalItems,
                            _tmpUpdateStrategy,
                            _tmpIsRecursive_1,
                            _tmpVersion,
                            _tmpStatus,
                            _tmpSourceConfigHash,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the first row for sourceType and sourceKey regardless of is_recursive, or null; if
     * rows exist for both flag values, LIMIT 1 without ORDER BY leaves the choice between them to
     * SQLite.
     */
    public override suspend fun findStatus(
        sourceType: String,
        sourceKey: String,
    ): CacheMetadata? {
        val _sql: String =
            "\n        SELECT * FROM cache_metadata\n        WHERE source_type = ? AND source_key = ?\n        LIMIT 1\n    "
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Only two placeholders are bound here, since this query has no is_recursive
                // condition.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "last_updated")
                val _columnIndexOfNextUpdateTime: Int = getColumnIndexOrThrow(_stmt, "next_update_time")
                val _columnIndexOfTotalItems: Int = getColumnIndexOrThrow(_stmt, "total_items")
                val _columnIndexOfUpdateStrategy: Int = getColumnIndexOrThrow(_stmt, "update_strategy")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSourceConfigHash: Int = getColumnIndexOrThrow(_stmt, "source_config_hash")
                val _result: CacheMetadata?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpLastUpdated: Long
                    _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
                    val _tmpNextUpdateTime: Long
                    _tmpNextUpdateTime = _stmt.getLong(_columnIndexOfNextUpdateTime)
                    val _tmpTotalItems: Int
                    _tmpTotalItems = _stmt.getLong(_columnIndexOfTotalItems).toInt()
                    val _tmpUpdateStrategy: String
                    _tmpUpdateStrategy = _stmt.getText(_columnIndexOfUpdateStrategy)
                    val _tmpIsRecursive: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive = _tmp != 0
                    val _tmpVersion: String?
                    if (_stmt.isNull(_columnIndexOfVersion)) {
                        _tmpVersion = null
                    } else {
                        _tmpVersion = _stmt.getText(_columnIndexOfVersion)
                    }
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpSourceConfigHash: String?
                    if (_stmt.isNull(_columnIndexOfSourceConfigHash)) {
                        _tmpSourceConfigHash = null
                    } else {
                        _tmpSourceConfigHash = _stmt.getText(_columnIndexOfSourceConfigHash)
                    }
                    _result =
                        CacheMetadata(
                            _tmpId,
                            _tmpSourceType,
                            _tmpSourceKey,
                            _tmpLastUpdated,
                            _tmpNextUpdateTime,
                            _tmpTotalItems,
                            _tmpUpdateStrategy,
                            _tmpIsRecursive,
                            _tmpVersion,
                            _tmpStatus,
                            _tmpSourceConfigHash,
                        )
                } else {
                    // No matching row yields null instead of an exception, so callers must handle
                    // the absent case.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Empty because every column maps directly to a Long, an Int, a String or a 1/0 integer,
         * so no type converter is required.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
