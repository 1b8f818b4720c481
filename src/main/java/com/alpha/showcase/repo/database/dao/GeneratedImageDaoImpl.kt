/*
 * Implements GeneratedImageDao by binding GeneratedImage fields to SQL statements on a
 * RoomDatabase connection. Writes go through two adapter objects held as fields: one builds an
 * INSERT OR REPLACE and the other a DELETE by id, and each runs inside performSuspending as a
 * transaction. Reads prepare a SELECT, look up each column index by name once, then step through
 * the rows and rebuild each GeneratedImage, turning SQL NULL into Kotlin null for the four
 * optional columns. observeAll wraps its query in createFlow, so the query runs again whenever the
 * generated_images table changes.
 */
package com.alpha.showcase.repo.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.alpha.showcase.repo.database.entity.GeneratedImage
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
class GeneratedImageDaoImpl(
    private val __db: RoomDatabase
) : GeneratedImageDao {
  /**
   * Insert adapter whose bind positions, counted from 1 to 11, must match the order of the column
   * list in createQuery.
   */
  private val __insertAdapterOfGeneratedImage: EntityInsertAdapter<GeneratedImage> = object :
      EntityInsertAdapter<GeneratedImage>() {
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. Inserting id 0
    // might store and return 42, while id 7 replaces any existing row 7 and returns 7.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `generated_images` (`id`,`original_image_path`,`original_image_name`,`generated_image_path`,`generated_image_url`,`style_key`,`style_name`,`style_id`,`processing_time_ms`,`created_at`,`metadata`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: GeneratedImage) {
      // id is bound even when it is 0, which lets nullif in the SQL decide whether SQLite picks
      // the key.
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.originalImagePath)
      statement.bindText(3, entity.originalImageName)
      statement.bindText(4, entity.generatedImagePath)
      // Each nullable field is copied to a local so the null check and the bind see one value,
      // then bound as NULL or as that value; positions 8, 9 and 11 follow the same pattern.
      val _tmpGeneratedImageUrl: String? = entity.generatedImageUrl
      if (_tmpGeneratedImageUrl == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpGeneratedImageUrl)
      }
      statement.bindText(6, entity.styleKey)
      statement.bindText(7, entity.styleName)
      val _tmpStyleId: Long? = entity.styleId
      if (_tmpStyleId == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpStyleId)
      }
      val _tmpProcessingTimeMs: Long? = entity.processingTimeMs
      if (_tmpProcessingTimeMs == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmpProcessingTimeMs)
      }
      // createdAt is bound as a plain Long, and observeAll sorts on this column.
      statement.bindLong(10, entity.createdAt)
      val _tmpMetadata: String? = entity.metadata
      if (_tmpMetadata == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpMetadata)
      }
    }
  }

  /**
   * Delete adapter keyed only on id; no other field of the passed entity is read.
   */
  private val __deleteAdapterOfGeneratedImage: EntityDeleteOrUpdateAdapter<GeneratedImage> = object
      : EntityDeleteOrUpdateAdapter<GeneratedImage>() {
    protected override fun createQuery(): String = "DELETE FROM `generated_images` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: GeneratedImage) {
      statement.bindLong(1, entity.id)
    }
  }

  /**
   * Runs writable and inside a transaction (read-only false, transaction true), and returns the
   * rowid the insert produced.
   */
  public override suspend fun insert(image: GeneratedImage): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfGeneratedImage.insertAndReturnId(_connection, image)
  }

  /**
   * handle reports how many rows it removed, but that count is discarded here, so deleting an id
   * that is not stored completes without error.
   */
  public override suspend fun delete(image: GeneratedImage): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfGeneratedImage.handle(_connection, image)
  }

  public override fun observeAll(): Flow<List<GeneratedImage>> {
    // trimMargin strips the pipe margins, leaving the same query as the interface's annotation
    // text.
    val _sql: String = """
        |
        |        SELECT * FROM generated_images
        |        ORDER BY created_at DESC
        |    
        """.trimMargin()
    // createFlow watches the generated_images table and runs this block again after each change to
    // it, emitting a fresh list each time; false means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("generated_images")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup or a step throws.
      try {
        // Indices are resolved by column name rather than assumed from the SELECT * order, and a
        // missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOriginalImagePath: Int = getColumnIndexOrThrow(_stmt,
            "original_image_path")
        val _columnIndexOfOriginalImageName: Int = getColumnIndexOrThrow(_stmt,
            "original_image_name")
        val _columnIndexOfGeneratedImagePath: Int = getColumnIndexOrThrow(_stmt,
            "generated_image_path")
        val _columnIndexOfGeneratedImageUrl: Int = getColumnIndexOrThrow(_stmt,
            "generated_image_url")
        val _columnIndexOfStyleKey: Int = getColumnIndexOrThrow(_stmt, "style_key")
        val _columnIndexOfStyleName: Int = getColumnIndexOrThrow(_stmt, "style_name")
        val _columnIndexOfStyleId: Int = getColumnIndexOrThrow(_stmt, "style_id")
        val _columnIndexOfProcessingTimeMs: Int = getColumnIndexOrThrow(_stmt, "processing_time_ms")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
        // An empty table yields an empty list, never null.
        val _result: MutableList<GeneratedImage> = mutableListOf()
        // step moves to the next row and returns false once the rows run out; rows arrive with the
        // newest created_at first.
        while (_stmt.step()) {
          val _item: GeneratedImage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOriginalImagePath: String
          _tmpOriginalImagePath = _stmt.getText(_columnIndexOfOriginalImagePath)
          val _tmpOriginalImageName: String
          _tmpOriginalImageName = _stmt.getText(_columnIndexOfOriginalImageName)
          val _tmpGeneratedImagePath: String
          _tmpGeneratedImagePath = _stmt.getText(_columnIndexOfGeneratedImagePath)
          // Optional columns are checked with isNull first, so a NULL cell becomes Kotlin null
          // instead of being read as text or a number. Required columns are read directly.
          val _tmpGeneratedImageUrl: String?
          if (_stmt.isNull(_columnIndexOfGeneratedImageUrl)) {
            _tmpGeneratedImageUrl = null
          } else {
            _tmpGeneratedImageUrl = _stmt.getText(_columnIndexOfGeneratedImageUrl)
          }
          val _tmpStyleKey: String
          _tmpStyleKey = _stmt.getText(_columnIndexOfStyleKey)
          val _tmpStyleName: String
          _tmpStyleName = _stmt.getText(_columnIndexOfStyleName)
          val _tmpStyleId: Long?
          if (_stmt.isNull(_columnIndexOfStyleId)) {
            _tmpStyleId = null
          } else {
            _tmpStyleId = _stmt.getLong(_columnIndexOfStyleId)
          }
          val _tmpProcessingTimeMs: Long?
          if (_stmt.isNull(_columnIndexOfProcessingTimeMs)) {
            _tmpProcessingTimeMs = null
          } else {
            _tmpProcessingTimeMs = _stmt.getLong(_columnIndexOfProcessingTimeMs)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpMetadata: String?
          if (_stmt.isNull(_columnIndexOfMetadata)) {
            _tmpMetadata = null
          } else {
            _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
          }
          // Arguments are passed by position, in the same order as the insert's columns.
          _item = GeneratedImage(_tmpId,_tmpOriginalImagePath,_tmpOriginalImageName,_tmpGeneratedImagePath,_tmpGeneratedImageUrl,_tmpStyleKey,_tmpStyleName,_tmpStyleId,_tmpProcessingTimeMs,_tmpCreatedAt,_tmpMetadata)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs read-only and outside a transaction; an id with no stored row gives null.
   */
  public override suspend fun getById(id: Long): GeneratedImage? {
    val _sql: String = "SELECT * FROM generated_images WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query's single placeholder is at position 1.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOriginalImagePath: Int = getColumnIndexOrThrow(_stmt,
            "original_image_path")
        val _columnIndexOfOriginalImageName: Int = getColumnIndexOrThrow(_stmt,
            "original_image_name")
        val _columnIndexOfGeneratedImagePath: Int = getColumnIndexOrThrow(_stmt,
            "generated_image_path")
        val _columnIndexOfGeneratedImageUrl: Int = getColumnIndexOrThrow(_stmt,
            "generated_image_url")
        val _columnIndexOfStyleKey: Int = getColumnIndexOrThrow(_stmt, "style_key")
        val _columnIndexOfStyleName: Int = getColumnIndexOrThrow(_stmt, "style_name")
        val _columnIndexOfStyleId: Int = getColumnIndexOrThrow(_stmt, "style_id")
        val _columnIndexOfProcessingTimeMs: Int = getColumnIndexOrThrow(_stmt, "processing_time_ms")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfMetadata: Int = getColumnIndexOrThrow(_stmt, "metadata")
        val _result: GeneratedImage?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOriginalImagePath: String
          _tmpOriginalImagePath = _stmt.getText(_columnIndexOfOriginalImagePath)
          val _tmpOriginalImageName: String
          _tmpOriginalImageName = _stmt.getText(_columnIndexOfOriginalImageName)
          val _tmpGeneratedImagePath: String
          _tmpGeneratedImagePath = _stmt.getText(_columnIndexOfGeneratedImagePath)
          val _tmpGeneratedImageUrl: String?
          if (_stmt.isNull(_columnIndexOfGeneratedImageUrl)) {
            _tmpGeneratedImageUrl = null
          } else {
            _tmpGeneratedImageUrl = _stmt.getText(_columnIndexOfGeneratedImageUrl)
          }
          val _tmpStyleKey: String
          _tmpStyleKey = _stmt.getText(_columnIndexOfStyleKey)
          val _tmpStyleName: String
          _tmpStyleName = _stmt.getText(_columnIndexOfStyleName)
          val _tmpStyleId: Long?
          if (_stmt.isNull(_columnIndexOfStyleId)) {
            _tmpStyleId = null
          } else {
            _tmpStyleId = _stmt.getLong(_columnIndexOfStyleId)
          }
          val _tmpProcessingTimeMs: Long?
          if (_stmt.isNull(_columnIndexOfProcessingTimeMs)) {
            _tmpProcessingTimeMs = null
          } else {
            _tmpProcessingTimeMs = _stmt.getLong(_columnIndexOfProcessingTimeMs)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpMetadata: String?
          if (_stmt.isNull(_columnIndexOfMetadata)) {
            _tmpMetadata = null
          } else {
            _tmpMetadata = _stmt.getText(_columnIndexOfMetadata)
          }
          _result = GeneratedImage(_tmpId,_tmpOriginalImagePath,_tmpOriginalImageName,_tmpGeneratedImagePath,_tmpGeneratedImageUrl,_tmpStyleKey,_tmpStyleName,_tmpStyleId,_tmpProcessingTimeMs,_tmpCreatedAt,_tmpMetadata)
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
   * Reports that no type converters are needed, since every column maps directly to a Long or a
   * String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
