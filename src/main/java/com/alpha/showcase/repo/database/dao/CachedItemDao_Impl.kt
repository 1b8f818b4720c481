/*
 * Maps CachedItem objects to rows of the cached_items table and back, through the RoomDatabase
 * passed in at construction. Writes run through performSuspending with a writable connection
 * inside a transaction. They use either the two entity insert adapters built in init or SQL
 * statements bound by hand. Reads use a read-only connection with no transaction. Each hand-bound
 * statement binds its parameters by 1-based position, steps, and closes in a finally block. The
 * eight queries that return lists turn each result row into a CachedItem, finding columns by name.
 * Two deletes return their count from SQLite's changes() value, read right after the step.
 */
package com.alpha.showcase.repo.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.alpha.showcase.repo.database.entity.CachedItem
import kotlin.reflect.KClass

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "NAME_SHADOWING",
    "REDUNDANT_NULLABLE",
    "RemoveExplicitTypeArguments",
)
/**
 * Holds only db and the two insert adapters, all fixed at construction. Each method gets its
 * connection from db through performSuspending, so no prepared statement outlives the call that
 * made it.
 */
public class CachedItemDao_Impl(
    private val db: RoomDatabase,
) : CachedItemDao() {
    /**
     * Writes with INSERT OR REPLACE. A record that collides with an existing row on a uniqueness
     * constraint removes that row and takes its place. Only removeItems uses this adapter.
     */
    private val insertOrReplaceAdapter: EntityInsertAdapter<CachedItem>

    /**
     * Writes with INSERT OR IGNORE. A colliding record is skipped and the existing row stays as it
     * was. Only insertAndGetIds uses this adapter.
     */
    private val insertOrIgnoreAdapter: EntityInsertAdapter<CachedItem>

    /**
     * Both adapters are assigned here, once per DAO instance, so the two val fields never change
     * afterwards. Their SQL and bind code differ only in the conflict clause after INSERT.
     */
    init {
        insertOrReplaceAdapter =
            object : EntityInsertAdapter<CachedItem>() {
                // The column list fixes the order of the 15 placeholders that bind fills.
                // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 gets its key
                // from SQLite when `id` is the integer primary key. Any other id is written as
                // given.
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `cached_items` " +
                        "(`id`,`source_type`,`source_key`,`parent_path`,`name`,`path`,`is_directory`,`size`,`mime_type`,`modified_time`,`created_at`,`last_accessed`,`is_recursive`,`metadata`,`sync_version`)" +
                        " VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                // Binds one entity into the prepared insert. Positions 1 to 15 must match the
                // column list in createQuery, so adding, removing or reordering a column means
                // changing both together.
                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: CachedItem,
                ) {
                    // The 0 bound here is the value nullif in the SQL turns into NULL: id 0
                    // becomes NULL, while id 42 stays 42.
                    statement.bindLong(1, entity.id)
                    statement.bindText(2, entity.sourceType)
                    statement.bindText(3, entity.sourceKey)
                    statement.bindText(4, entity.parentPath)
                    statement.bindText(5, entity.name)
                    statement.bindText(6, entity.path)
                    // Booleans are stored as 1 and 0. The list readers treat any nonzero value as
                    // true, so a stored flag reads back as it was written.
                    val _tmp: Int = if (entity.isDirectory) 1 else 0
                    statement.bindLong(7, _tmp.toLong())
                    statement.bindLong(8, entity.size)
                    statement.bindText(9, entity.mimeType)
                    // modified_time is the sort key for getPopularItems and getStaleItems, and
                    // getAllItems counts its length as text.
                    statement.bindLong(10, entity.modifiedTime)
                    // created_at is written only by the two adapters. upsertItem's UPDATE never
                    // touches it, so it keeps the value from the latest insert or replace of that
                    // row.
                    statement.bindLong(11, entity.createdAt)
                    // last_accessed is the value that deleteOlderThan compares and that
                    // getItemsByLimit sorts on.
                    statement.bindLong(12, entity.lastAccessed)
                    val _tmp_1: Int = if (entity.isRecursive) 1 else 0
                    statement.bindLong(13, _tmp_1.toLong())
                    // metadata is the only nullable field, so it is the only column here that can
                    // receive SQL NULL. A Kotlin null is bound explicitly with bindNull instead of
                    // as text.
                    val _tmpMetadata: String? = entity.metadata
                    if (_tmpMetadata == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindText(14, _tmpMetadata)
                    }
                    // sync_version is written as given. updateLastUpdated and updateStatus later
                    // compare it against a threshold to choose which rows to delete.
                    statement.bindLong(15, entity.syncVersion)
                }
            }
        // Same column list and bind positions as the replace adapter. Under OR IGNORE, a
        // uniqueness conflict leaves the existing row untouched and writes nothing for that
        // record.
        insertOrIgnoreAdapter =
            object : EntityInsertAdapter<CachedItem>() {
                protected override fun createQuery(): String =
                    "INSERT OR IGNORE INTO `cached_items` " +
                        "(`id`,`source_type`,`source_key`,`parent_path`,`name`,`path`,`is_directory`,`size`,`mime_type`,`modified_time`,`created_at`,`last_accessed`,`is_recursive`,`metadata`,`sync_version`)" +
                        " VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                // This bind copies the replace adapter's bind position for position. Keep both in
                // step when CachedItem gains or loses a field, because the two SQL strings share
                // one column order.
                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: CachedItem,
                ) {
                    // As in the replace adapter, id 0 reaches the nullif in the SQL and is stored
                    // as NULL, letting SQLite pick the key.
                    statement.bindLong(1, entity.id)
                    statement.bindText(2, entity.sourceType)
                    statement.bindText(3, entity.sourceKey)
                    statement.bindText(4, entity.parentPath)
                    statement.bindText(5, entity.name)
                    statement.bindText(6, entity.path)
                    val _tmp: Int = if (entity.isDirectory) 1 else 0
                    statement.bindLong(7, _tmp.toLong())
                    statement.bindLong(8, entity.size)
                    statement.bindText(9, entity.mimeType)
                    statement.bindLong(10, entity.modifiedTime)
                    statement.bindLong(11, entity.createdAt)
                    statement.bindLong(12, entity.lastAccessed)
                    val _tmp_1: Int = if (entity.isRecursive) 1 else 0
                    statement.bindLong(13, _tmp_1.toLong())
                    val _tmpMetadata: String? = entity.metadata
                    if (_tmpMetadata == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindText(14, _tmpMetadata)
                    }
                    statement.bindLong(15, entity.syncVersion)
                }
            }
    }

    /**
     * Inserts every record with INSERT OR REPLACE in one write transaction, so an exception
     * partway through the list rolls back the records already written. A record that matches an
     * existing row on a unique key replaces that row; any other record is added. An empty list
     * writes nothing.
     */
    public override suspend fun removeItems(records: List<CachedItem>) {
        // This function is Kotlin suspend function
        return@removeItems performSuspending(db, false, true) { __connection ->
            insertOrReplaceAdapter.insert(__connection, records)
        }
    }

    /**
     * Inserts the records with INSERT OR IGNORE in one write transaction. It returns one row id
     * per record, in input order. Room reports -1 for a record that the IGNORE clause skipped. For
     * example, three records where the second collides give [a, -1, b].
     */
    public override suspend fun insertAndGetIds(records: List<CachedItem>): List<Long> {
        // This function is Kotlin suspend function
        return@insertAndGetIds performSuspending(db, false, true) {
                __connection ->
            insertOrIgnoreAdapter.insertAndReturnIdsList(__connection, records)
        }
    }

    /**
     * Deletes the rows of one source (sourceType plus sourceKey) whose sync_version is below
     * newVersion, and returns how many it removed. Rows that upsertItem has stamped with a
     * syncVersion of at least newVersion survive. Example: rows at versions 4, 5 and 6 with
     * newVersion 6 lose the first two, and the call returns 2.
     */
    public override suspend fun updateLastUpdated(
        sourceType: String,
        sourceKey: String,
        newVersion: Long,
    ): Int =
        performSuspending(db, false, true) { _connection ->
            val _sql: String =
                "\n        DELETE FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        AND sync_version < ?\n    "
            // A new statement is prepared on each call and closed in the finally block below. A
            // failure while binding or stepping still releases the statement before the exception
            // leaves the transaction.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite numbers parameters from 1, in the order the ? marks appear in the SQL
                // text.
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                _stmt.bindLong(_argIndex, newVersion)
                // A DELETE completes in one step and yields no row, so the Boolean that step
                // returns is not used.
                _stmt.step()
                // Reads SQLite's changes() count for the last statement on this connection. It
                // must run right after the step and on the same connection, or it would report
                // another statement's count. Because it is the lambda's last expression, it
                // becomes the method's result.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }

    /**
     * Deletes every row of one source, whatever its is_recursive flag or sync_version. It reports
     * no count, and a source with no rows leaves the table unchanged.
     */
    public override suspend fun deleteBySource(
        sourceType: String,
        sourceKey: String,
    ) {
        // This is a single statement, but it still runs writable inside a transaction, so an
        // exception rolls it back.
        performSuspending(db, false, true) { _connection ->
            val _sql: String =
                "DELETE FROM cached_items WHERE source_type = ? AND source_key = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes rows from every source whose last_accessed is strictly below cutoff. With cutoff
     * 100, a row at 99 goes and a row at exactly 100 stays. cutoff must use the same unit as the
     * stored last_accessed values, since the comparison is a plain integer one.
     */
    public override suspend fun deleteOlderThan(cutoff: Long) {
        performSuspending(db, false, true) { _connection ->
            val _sql: String =
                "\n        DELETE FROM cached_items\n        WHERE last_accessed < ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                // cutoff is bound as an integer, so the comparison with last_accessed is numeric,
                // not textual.
                _stmt.bindLong(_argIndex, cutoff)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes up to maxItems rows with the smallest last_accessed across the whole table, whatever
     * their source. The subquery picks the ids and the outer DELETE removes them. Example:
     * maxItems 3 over rows accessed at 10, 20, 30 and 40 removes the first three. maxItems 0
     * deletes nothing. SQLite reads a negative LIMIT as no limit, so a negative value deletes
     * every row.
     */
    public override suspend fun getItemsByLimit(maxItems: Int) {
        performSuspending(db, false, true) { _connection ->
            val _sql: String =
                "\n        DELETE FROM cached_items\n        WHERE id IN (\n            SELECT id FROM cached_items\n            ORDER BY last_accessed ASC\n            LIMIT ?\n        )\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                // The ORDER BY has no tiebreaker. When several rows share the last_accessed value
                // at the cut, SQLite decides which of them fall inside the limit.
                _stmt.bindLong(_argIndex, maxItems.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Overwrites the listed columns of the rows that match sourceType, sourceKey and path. It only
     * runs an UPDATE, so when nothing matches, no row is written and no error is raised. id,
     * created_at and metadata keep their values. is_recursive is set, not matched, so a row is
     * found whatever its current flag and takes the new one. Setting sync_version here protects
     * the row from a later updateLastUpdated or updateStatus whose version is no greater than
     * syncVersion.
     */
    public override suspend fun upsertItem(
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
        syncVersion: Long,
    ) {
        performSuspending(db, false, true) { _connection ->
            val _sql: String =
                "\n        UPDATE cached_items SET\n            parent_path = ?,\n            name = ?,\n            is_directory = ?,\n            size = ?,\n            mime_type = ?,\n            modified_time = ?,\n            last_accessed = ?,\n            is_recursive = ?,\n            sync_version = ?\n        WHERE source_type = ? AND source_key = ?\n        AND path = ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The SET values fill positions 1 to 9 and the WHERE keys fill 10 to 12, in the
                // order the ? marks appear. Moving a clause in the SQL means renumbering these
                // binds.
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, parentPath)
                _argIndex = 2
                _stmt.bindText(_argIndex, name)
                _argIndex = 3
                // The flag is stored as 1 or 0, the same encoding the insert adapters use.
                val _tmp: Int = if (isDirectory) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, size)
                _argIndex = 5
                _stmt.bindText(_argIndex, mimeType)
                _argIndex = 6
                _stmt.bindLong(_argIndex, modifiedTime)
                _argIndex = 7
                _stmt.bindLong(_argIndex, lastAccessed)
                _argIndex = 8
                val _tmp_1: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp_1.toLong())
                _argIndex = 9
                _stmt.bindLong(_argIndex, syncVersion)
                _argIndex = 10
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 11
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 12
                _stmt.bindText(_argIndex, path)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Works like updateLastUpdated but only on rows whose is_recursive equals the given flag. Rows
     * of the same source with the other flag are never touched. Returns the number deleted.
     * Example: flag true and newVersion 3 over rows (true, v2), (true, v3) and (false, v1) removes
     * only the first and returns 1.
     */
    public override suspend fun updateStatus(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        newVersion: Long,
    ): Int =
        performSuspending(db, false, true) { _connection ->
            val _sql: String =
                "\n        DELETE FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        AND is_recursive = ?\n        AND sync_version < ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                // The flag is matched as 1 or 0 at position 3, the encoding the writers store.
                val _tmp: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, newVersion)
                _stmt.step()
                // This is the same changes() read as in updateLastUpdated, giving the number of
                // rows this DELETE removed.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }

    /**
     * Returns a sum over every row in the table. Each row adds the character lengths of name, path
     * and mime_type, the length of modified_time written as text, the length of metadata or 0 when
     * it is NULL, and a flat 100. Example: name "a.jpg" (5), path "/p/a.jpg" (8), mime_type
     * "image/jpeg" (10), modified_time 12345 (5) and no metadata (0) give 128 for that row.
     */
    public override suspend fun getAllItems(): Long? =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String =
                "\n        SELECT SUM(LENGTH(name) + LENGTH(path) + LENGTH(mime_type) + LENGTH(modified_time) +\n                   COALESCE(LENGTH(metadata), 0) + 100) as size\n        FROM cached_items\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SUM over zero rows is NULL in SQLite, so an empty table yields null here instead
                // of 0.
                var _result: kotlin.Long? = null
                // An aggregate without GROUP BY always returns exactly one row, so this step
                // succeeds. The isNull check below carries the empty-table case.
                if (_stmt.step()) {
                    if (_stmt.isNull(0)) {
                        _result = null
                    } else {
                        _result = _stmt.getLong(0)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Counts the rows of one source that carry the given is_recursive flag. While the flag holds
     * only 1 or 0, getItemCount for the same source equals this call with true plus this call with
     * false.
     */
    public override suspend fun getItemsBySource(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
    ): Int =
        performSuspending(db, true, false) { _connection ->
            val _sql: String =
                "\n        SELECT COUNT(*) FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        AND is_recursive = ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                val _tmp: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                val _result: Int
                // COUNT(*) always yields one row, so the else branch is only a guard. The Long
                // count is narrowed with toInt, which is exact up to Int.MAX_VALUE.
                if (_stmt.step()) {
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(0).toInt()
                    _result = _tmp_1
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Counts all rows of one source, both flag values included. A source with no rows gives 0,
     * because COUNT over nothing is 0, not NULL.
     */
    public override suspend fun getItemCount(
        sourceType: String,
        sourceKey: String,
    ): Int =
        performSuspending(db, true, false) { _connection ->
            val _sql: String =
                "\n        SELECT COUNT(*) FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                val _result: Int
                // COUNT(*) returns one row even on an empty match, so the step succeeds and the 0
                // below is a fallback only.
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Returns the id of each row of one source that has the given flag. The query has no ORDER BY,
     * so the order is not guaranteed. An empty list means nothing matched. The ids are the input
     * that insertItems takes to load full rows.
     */
    public override suspend fun hasItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
    ): List<Long> =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String =
                "\n        SELECT id FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        AND is_recursive = ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                val _tmp: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                // The list starts empty and grows by one id per row. step returns false once the
                // rows run out, which ends the loop.
                val _result: MutableList<Long> = mutableListOf<Long>()
                while (_stmt.step()) {
                    val _item: Long
                    _item = _stmt.getLong(0)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Loads the full rows whose id appears in ids. The SQL is built before the database call
     * because the number of placeholders depends on the input: for three ids it ends in IN
     * (?,?,?). Ids with no row are simply absent, a duplicated id still matches its row once, and
     * the result follows SQLite's scan order, not the order of ids.
     */
    public override suspend fun insertItems(ids: List<Long>): List<CachedItem> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM cached_items WHERE id IN (")
        val _inputSize: Int = ids.size
        // Appends one comma-separated ? per id. For an empty list the SQL ends in IN (), which
        // SQLite accepts and which matches nothing, so the result is an empty list. Each ? is a
        // host parameter, so the list size must stay within SQLite's per-statement parameter
        // limit.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The finished SQL string is captured by the lambda. The read runs on a read-only
        // connection with no transaction.
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Binds the ids at positions 1 to n in list order, one for one with the
                // placeholders appended above.
                for (_item in ids) {
                    _stmt.bindLong(_argIndex, _item)
                    _argIndex++
                }
                // Column positions are looked up by name once, before the loop, so the columns of
                // SELECT * may come back in any order. A missing column throws here instead of
                // giving wrong data later in a row.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parent_path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "is_directory")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
                val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfLastAccessed: Int = getColumnIndexOrThrow(_stmt, "last_accessed")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
                val _columnIndexOfSyncVersion: Int = getColumnIndexOrThrow(_stmt, "sync_version")
                // If no id matches, this list stays empty and is returned as is.
                val _result: MutableList<CachedItem> = mutableListOf<CachedItem>()
                // Each step moves to the next row. Its fields are read by the indices found above
                // and assembled into a new CachedItem.
                while (_stmt.step()) {
                    val _item_1: CachedItem
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpParentPath: String
                    _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpIsDirectory: Boolean
                    val _tmp: Int
                    // The stored flag is read back as an integer, and any nonzero value becomes
                    // true.
                    _tmp = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                    _tmpIsDirectory = _tmp != 0
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                    val _tmpModifiedTime: Long
                    _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpLastAccessed: Long
                    _tmpLastAccessed = _stmt.getLong(_columnIndexOfLastAccessed)
                    val _tmpIsRecursive: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive = _tmp_1 != 0
                    // metadata is checked for SQL NULL first, so a missing value comes back as
                    // Kotlin null and not as text.
                    val _tmpMetadata: String?
                    if (_stmt.isNull(_columnIndexOfMetadata)) {
                        _tmpMetadata = null
                    } else {
                        _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
                    }
                    val _tmpSyncVersion: Long
                    _tmpSyncVersion = _stmt.getLong(_columnIndexOfSyncVersion)
                    _item_1 =
                        CachedItem(
                            id = _tmpId,
                            sourceType = _tmpSourceType,
                            sourceKey = _tmpSourceKey,
                            parentPath = _tmpParentPath,
                            name = _tmpName,
                            path = _tmpPath,
                            isDirectory = _tmpIsDirectory,
                            size = _tmpSize,
                            mimeType = _tmpMimeType,
                            modifiedTime = _tmpModifiedTime,
                            createdAt = _tmpCreatedAt,
                            lastAccessed = _tmpLastAccessed,
                            isRecursive = _tmpIsRecursive,
                            metadata = _tmpMetadata,
                            syncVersion = _tmpSyncVersion,
                        )
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every row of one source with the given flag, directories first and then by name
     * ascending. Directories lead because is_directory 1 sorts before 0 under DESC. No limit
     * applies, so the whole listing is built in memory. getRecentItems uses the same filter and
     * order one page at a time.
     */
    public override suspend fun deleteItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
    ): List<CachedItem> =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String =
                "\n        SELECT * FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        AND is_recursive = ?\n        ORDER BY is_directory DESC, name ASC\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                val _tmp: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                // Same lookup by name as in insertItems, and the row mapping below is the same
                // too. A new column needs the same change in each of the eight list queries.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parent_path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "is_directory")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
                val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfLastAccessed: Int = getColumnIndexOrThrow(_stmt, "last_accessed")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
                val _columnIndexOfSyncVersion: Int = getColumnIndexOrThrow(_stmt, "sync_version")
                val _result: MutableList<CachedItem> = mutableListOf<CachedItem>()
                // Rows arrive already sorted by the ORDER BY, and the list keeps that order.
                while (_stmt.step()) {
                    val _item: CachedItem
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpParentPath: String
                    _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpIsDirectory: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                    _tmpIsDirectory = _tmp_1 != 0
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                    val _tmpModifiedTime: Long
                    _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpLastAccessed: Long
                    _tmpLastAccessed = _stmt.getLong(_columnIndexOfLastAccessed)
                    val _tmpIsRecursive: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive = _tmp_2 != 0
                    val _tmpMetadata: String?
                    if (_stmt.isNull(_columnIndexOfMetadata)) {
                        _tmpMetadata = null
                    } else {
                        _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
                    }
                    val _tmpSyncVersion: Long
                    _tmpSyncVersion = _stmt.getLong(_columnIndexOfSyncVersion)
                    _item =
                        CachedItem(
                            id = _tmpId,
                            sourceType = _tmpSourceType,
                            sourceKey = _tmpSourceKey,
                            parentPath = _tmpParentPath,
                            name = _tmpName,
                            path = _tmpPath,
                            isDirectory = _tmpIsDirectory,
                            size = _tmpSize,
                            mimeType = _tmpMimeType,
                            modifiedTime = _tmpModifiedTime,
                            createdAt = _tmpCreatedAt,
                            lastAccessed = _tmpLastAccessed,
                            isRecursive = _tmpIsRecursive,
                            metadata = _tmpMetadata,
                            syncVersion = _tmpSyncVersion,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Returns one page of a source's rows, both flags together, directories first and then by
     * name. Example: limit 20 and offset 40 return the 41st to 60th rows of that order. SQLite
     * reads a negative limit as no limit, and an offset past the end yields an empty list.
     */
    public override suspend fun getItemsPage(
        sourceType: String,
        sourceKey: String,
        limit: Int,
        offset: Int,
    ): List<CachedItem> =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String =
                "\n        SELECT * FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        ORDER BY is_directory DESC, name ASC\n        LIMIT ? OFFSET ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                // limit and offset are widened to Long for binding. Positions 3 and 4 follow the
                // LIMIT ? OFFSET ? at the end of the SQL.
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parent_path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "is_directory")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
                val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfLastAccessed: Int = getColumnIndexOrThrow(_stmt, "last_accessed")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
                val _columnIndexOfSyncVersion: Int = getColumnIndexOrThrow(_stmt, "sync_version")
                val _result: MutableList<CachedItem> = mutableListOf<CachedItem>()
                // Offsets count positions in the current ordering. A row inserted or deleted ahead
                // of the offset between two calls shifts every later page by one.
                while (_stmt.step()) {
                    val _item: CachedItem
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpParentPath: String
                    _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpIsDirectory: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                    _tmpIsDirectory = _tmp != 0
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                    val _tmpModifiedTime: Long
                    _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpLastAccessed: Long
                    _tmpLastAccessed = _stmt.getLong(_columnIndexOfLastAccessed)
                    val _tmpIsRecursive: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive = _tmp_1 != 0
                    val _tmpMetadata: String?
                    if (_stmt.isNull(_columnIndexOfMetadata)) {
                        _tmpMetadata = null
                    } else {
                        _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
                    }
                    val _tmpSyncVersion: Long
                    _tmpSyncVersion = _stmt.getLong(_columnIndexOfSyncVersion)
                    _item =
                        CachedItem(
                            id = _tmpId,
                            sourceType = _tmpSourceType,
                            sourceKey = _tmpSourceKey,
                            parentPath = _tmpParentPath,
                            name = _tmpName,
                            path = _tmpPath,
                            isDirectory = _tmpIsDirectory,
                            size = _tmpSize,
                            mimeType = _tmpMimeType,
                            modifiedTime = _tmpModifiedTime,
                            createdAt = _tmpCreatedAt,
                            lastAccessed = _tmpLastAccessed,
                            isRecursive = _tmpIsRecursive,
                            metadata = _tmpMetadata,
                            syncVersion = _tmpSyncVersion,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Pages through one source's rows with the given flag, directories first and then by name.
     * These are the same rows in the same order as deleteItems, split by limit and offset.
     * Example: limit 10 with offset 0 and then offset 10 walks the first twenty entries.
     */
    public override suspend fun getRecentItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        limit: Int,
        offset: Int,
    ): List<CachedItem> =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String =
                "\n        SELECT * FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        AND is_recursive = ?\n        ORDER BY is_directory DESC, name ASC\n        LIMIT ? OFFSET ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                // The flag is bound as 1 or 0 at position 3, before limit and offset at positions
                // 4 and 5.
                val _tmp: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 5
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parent_path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "is_directory")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
                val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfLastAccessed: Int = getColumnIndexOrThrow(_stmt, "last_accessed")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
                val _columnIndexOfSyncVersion: Int = getColumnIndexOrThrow(_stmt, "sync_version")
                val _result: MutableList<CachedItem> = mutableListOf<CachedItem>()
                while (_stmt.step()) {
                    val _item: CachedItem
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpParentPath: String
                    _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpIsDirectory: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                    _tmpIsDirectory = _tmp_1 != 0
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                    val _tmpModifiedTime: Long
                    _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpLastAccessed: Long
                    _tmpLastAccessed = _stmt.getLong(_columnIndexOfLastAccessed)
                    val _tmpIsRecursive: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive = _tmp_2 != 0
                    val _tmpMetadata: String?
                    if (_stmt.isNull(_columnIndexOfMetadata)) {
                        _tmpMetadata = null
                    } else {
                        _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
                    }
                    val _tmpSyncVersion: Long
                    _tmpSyncVersion = _stmt.getLong(_columnIndexOfSyncVersion)
                    _item =
                        CachedItem(
                            id = _tmpId,
                            sourceType = _tmpSourceType,
                            sourceKey = _tmpSourceKey,
                            parentPath = _tmpParentPath,
                            name = _tmpName,
                            path = _tmpPath,
                            isDirectory = _tmpIsDirectory,
                            size = _tmpSize,
                            mimeType = _tmpMimeType,
                            modifiedTime = _tmpModifiedTime,
                            createdAt = _tmpCreatedAt,
                            lastAccessed = _tmpLastAccessed,
                            isRecursive = _tmpIsRecursive,
                            metadata = _tmpMetadata,
                            syncVersion = _tmpSyncVersion,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Pages through one source's rows with the given flag, ordered by modified_time ascending. The
     * smallest values come first, and directories are mixed in with files. Rows that share a
     * modified_time have no set order among themselves, so SQLite decides which of them land on
     * each side of a page break.
     */
    public override suspend fun getPopularItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        limit: Int,
        offset: Int,
    ): List<CachedItem> =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String =
                "\n        SELECT * FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        AND is_recursive = ?\n        ORDER BY modified_time ASC\n        LIMIT ? OFFSET ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                // Positions 1 to 3 filter the rows, and positions 4 and 5 then cut the page from
                // the sorted result.
                val _tmp: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 5
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parent_path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "is_directory")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
                val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfLastAccessed: Int = getColumnIndexOrThrow(_stmt, "last_accessed")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
                val _columnIndexOfSyncVersion: Int = getColumnIndexOrThrow(_stmt, "sync_version")
                val _result: MutableList<CachedItem> = mutableListOf<CachedItem>()
                while (_stmt.step()) {
                    val _item: CachedItem
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpParentPath: String
                    _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpIsDirectory: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                    _tmpIsDirectory = _tmp_1 != 0
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                    val _tmpModifiedTime: Long
                    _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpLastAccessed: Long
                    _tmpLastAccessed = _stmt.getLong(_columnIndexOfLastAccessed)
                    val _tmpIsRecursive: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive = _tmp_2 != 0
                    val _tmpMetadata: String?
                    if (_stmt.isNull(_columnIndexOfMetadata)) {
                        _tmpMetadata = null
                    } else {
                        _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
                    }
                    val _tmpSyncVersion: Long
                    _tmpSyncVersion = _stmt.getLong(_columnIndexOfSyncVersion)
                    _item =
                        CachedItem(
                            id = _tmpId,
                            sourceType = _tmpSourceType,
                            sourceKey = _tmpSourceKey,
                            parentPath = _tmpParentPath,
                            name = _tmpName,
                            path = _tmpPath,
                            isDirectory = _tmpIsDirectory,
                            size = _tmpSize,
                            mimeType = _tmpMimeType,
                            modifiedTime = _tmpModifiedTime,
                            createdAt = _tmpCreatedAt,
                            lastAccessed = _tmpLastAccessed,
                            isRecursive = _tmpIsRecursive,
                            metadata = _tmpMetadata,
                            syncVersion = _tmpSyncVersion,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Uses the same filter and paging as getPopularItems but orders by modified_time descending,
     * so the largest values come first. With limit 1 and offset 0 it returns a row with the
     * greatest modified_time for that source and flag.
     */
    public override suspend fun getStaleItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        limit: Int,
        offset: Int,
    ): List<CachedItem> =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String =
                "\n        SELECT * FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        AND is_recursive = ?\n        ORDER BY modified_time DESC\n        LIMIT ? OFFSET ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                // The flag is bound as 1 or 0, matching the stored encoding.
                val _tmp: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 5
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parent_path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "is_directory")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
                val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfLastAccessed: Int = getColumnIndexOrThrow(_stmt, "last_accessed")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
                val _columnIndexOfSyncVersion: Int = getColumnIndexOrThrow(_stmt, "sync_version")
                val _result: MutableList<CachedItem> = mutableListOf<CachedItem>()
                while (_stmt.step()) {
                    val _item: CachedItem
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpParentPath: String
                    _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpIsDirectory: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                    _tmpIsDirectory = _tmp_1 != 0
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                    val _tmpModifiedTime: Long
                    _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpLastAccessed: Long
                    _tmpLastAccessed = _stmt.getLong(_columnIndexOfLastAccessed)
                    val _tmpIsRecursive: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive = _tmp_2 != 0
                    val _tmpMetadata: String?
                    if (_stmt.isNull(_columnIndexOfMetadata)) {
                        _tmpMetadata = null
                    } else {
                        _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
                    }
                    val _tmpSyncVersion: Long
                    _tmpSyncVersion = _stmt.getLong(_columnIndexOfSyncVersion)
                    _item =
                        CachedItem(
                            id = _tmpId,
                            sourceType = _tmpSourceType,
                            sourceKey = _tmpSourceKey,
                            parentPath = _tmpParentPath,
                            name = _tmpName,
                            path = _tmpPath,
                            isDirectory = _tmpIsDirectory,
                            size = _tmpSize,
                            mimeType = _tmpMimeType,
                            modifiedTime = _tmpModifiedTime,
                            createdAt = _tmpCreatedAt,
                            lastAccessed = _tmpLastAccessed,
                            isRecursive = _tmpIsRecursive,
                            metadata = _tmpMetadata,
                            syncVersion = _tmpSyncVersion,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Pages through one source's rows with the given flag, sorted only by name ascending. Unlike
     * getRecentItems, it does not group directories ahead of files. Example: a file "a" and a
     * directory "b" come out a, b here but b, a in getRecentItems.
     */
    public override suspend fun getFailedItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        limit: Int,
        offset: Int,
    ): List<CachedItem> =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String =
                "\n        SELECT * FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        AND is_recursive = ?\n        ORDER BY name ASC\n        LIMIT ? OFFSET ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                // The bind layout matches the other paged queries: filters at positions 1 to 3,
                // limit at 4, offset at 5.
                val _tmp: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 5
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parent_path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "is_directory")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
                val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfLastAccessed: Int = getColumnIndexOrThrow(_stmt, "last_accessed")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
                val _columnIndexOfSyncVersion: Int = getColumnIndexOrThrow(_stmt, "sync_version")
                val _result: MutableList<CachedItem> = mutableListOf<CachedItem>()
                while (_stmt.step()) {
                    val _item: CachedItem
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpParentPath: String
                    _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpIsDirectory: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                    _tmpIsDirectory = _tmp_1 != 0
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                    val _tmpModifiedTime: Long
                    _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpLastAccessed: Long
                    _tmpLastAccessed = _stmt.getLong(_columnIndexOfLastAccessed)
                    val _tmpIsRecursive: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive = _tmp_2 != 0
                    val _tmpMetadata: String?
                    if (_stmt.isNull(_columnIndexOfMetadata)) {
                        _tmpMetadata = null
                    } else {
                        _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
                    }
                    val _tmpSyncVersion: Long
                    _tmpSyncVersion = _stmt.getLong(_columnIndexOfSyncVersion)
                    _item =
                        CachedItem(
                            id = _tmpId,
                            sourceType = _tmpSourceType,
                            sourceKey = _tmpSourceKey,
                            parentPath = _tmpParentPath,
                            name = _tmpName,
                            path = _tmpPath,
                            isDirectory = _tmpIsDirectory,
                            size = _tmpSize,
                            mimeType = _tmpMimeType,
                            modifiedTime = _tmpModifiedTime,
                            createdAt = _tmpCreatedAt,
                            lastAccessed = _tmpLastAccessed,
                            isRecursive = _tmpIsRecursive,
                            metadata = _tmpMetadata,
                            syncVersion = _tmpSyncVersion,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Uses the same filter and paging as getFailedItems with the name order reversed. With names
     * a, b and c, limit 2 and offset 0 return c and then b.
     */
    public override suspend fun getPendingItems(
        sourceType: String,
        sourceKey: String,
        isRecursive: Boolean,
        limit: Int,
        offset: Int,
    ): List<CachedItem> =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String =
                "\n        SELECT * FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n        AND is_recursive = ?\n        ORDER BY name DESC\n        LIMIT ? OFFSET ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                _argIndex = 3
                // The flag is bound as 1 or 0 at position 3, and limit and offset follow at
                // positions 4 and 5.
                val _tmp: Int = if (isRecursive) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 5
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
                val _columnIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parent_path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "is_directory")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
                val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfLastAccessed: Int = getColumnIndexOrThrow(_stmt, "last_accessed")
                val _columnIndexOfIsRecursive: Int = getColumnIndexOrThrow(_stmt, "is_recursive")
                val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
                val _columnIndexOfSyncVersion: Int = getColumnIndexOrThrow(_stmt, "sync_version")
                val _result: MutableList<CachedItem> = mutableListOf<CachedItem>()
                while (_stmt.step()) {
                    val _item: CachedItem
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceType: String
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                    val _tmpSourceKey: String
                    _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
                    val _tmpParentPath: String
                    _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpIsDirectory: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                    _tmpIsDirectory = _tmp_1 != 0
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                    val _tmpModifiedTime: Long
                    _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpLastAccessed: Long
                    _tmpLastAccessed = _stmt.getLong(_columnIndexOfLastAccessed)
                    val _tmpIsRecursive: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsRecursive).toInt()
                    _tmpIsRecursive = _tmp_2 != 0
                    val _tmpMetadata: String?
                    if (_stmt.isNull(_columnIndexOfMetadata)) {
                        _tmpMetadata = null
                    } else {
                        _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
                    }
                    val _tmpSyncVersion: Long
                    _tmpSyncVersion = _stmt.getLong(_columnIndexOfSyncVersion)
                    _item =
                        CachedItem(
                            id = _tmpId,
                            sourceType = _tmpSourceType,
                            sourceKey = _tmpSourceKey,
                            parentPath = _tmpParentPath,
                            name = _tmpName,
                            path = _tmpPath,
                            isDirectory = _tmpIsDirectory,
                            size = _tmpSize,
                            mimeType = _tmpMimeType,
                            modifiedTime = _tmpModifiedTime,
                            createdAt = _tmpCreatedAt,
                            lastAccessed = _tmpLastAccessed,
                            isRecursive = _tmpIsRecursive,
                            metadata = _tmpMetadata,
                            syncVersion = _tmpSyncVersion,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Reads the highest sync_version stored for one source, or 0 when the source has no rows;
     * COALESCE turns MAX's NULL on an empty set into that 0. Example: rows at versions 3 and 7
     * give 7. Passing any larger value to updateLastUpdated deletes every current row of that
     * source that upsertItem has not re-stamped at that version or above.
     */
    public override suspend fun deleteItem(
        sourceType: String,
        sourceKey: String,
    ): Long =
        performSuspending(db, true, false) { _connection ->
            val _sql: String =
                "\n        SELECT COALESCE(MAX(sync_version), 0) FROM cached_items\n        WHERE source_type = ? AND source_key = ?\n    "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: kotlin.Int = 1
                _stmt.bindText(_argIndex, sourceType)
                _argIndex = 2
                _stmt.bindText(_argIndex, sourceKey)
                val _result: Long
                // An aggregate always returns one row, so this else is a guard. Its 0 agrees with
                // the COALESCE default in the SQL.
                if (_stmt.step()) {
                    val _tmp: Long
                    _tmp = _stmt.getLong(0)
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Counts every row in the table across all sources and flags, and changes nothing. An empty
     * table gives 0.
     */
    public override suspend fun clearItems(): Int =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String = "SELECT COUNT(*) FROM cached_items"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // The Long count is narrowed with toInt, which is exact up to Int.MAX_VALUE.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * performInTransactionSuspending opens a write transaction around the call. It commits only if
     * the base body returns normally, and an exception from that body rolls back every write made
     * inside.
     */
    public override suspend fun upsertItems(items: List<CachedItem>) {
        // Runs the base implementation inside a single transaction
        performInTransactionSuspending(db) {
            // The label super@CachedItemDao_Impl calls the base class body. A plain call to
            // upsertItems here would re-enter this override and never return.
            super@CachedItemDao_Impl.upsertItems(items)
        }
    }

    /**
     * Exposes the converter list without needing a DAO instance.
     */
    public companion object {
        /**
         * Returns Kotlin's shared empty read-only list: this DAO uses no type converters.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList<KClass<*>>()
    }
}
