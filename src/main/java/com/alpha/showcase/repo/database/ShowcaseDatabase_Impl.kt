/*
 * Defines the concrete database behind ShowcaseDatabase: three tables (cached_items,
 * cache_metadata, generated_images), their indexes and an identity row, plus lazily built DAOs and
 * the invalidation tracker. Room calls createOpenDelegate when opening. On a fresh file,
 * createAllTables builds the schema at version 5; on an upgrade, onPreMigrate runs before the
 * provider's migrations. After either, onValidateSchema compares each live table with the expected
 * layout. The three table names recur in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means updating every
 * one of these lists together.
 */
package com.alpha.showcase.repo.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.alpha.showcase.repo.database.dao.CacheMetadataDao
import com.alpha.showcase.repo.database.dao.CacheMetadataDao_Impl
import com.alpha.showcase.repo.database.dao.CachedItemDao
import com.alpha.showcase.repo.database.dao.CachedItemDao_Impl
import com.alpha.showcase.repo.database.dao.GeneratedImageDao
import com.alpha.showcase.repo.database.dao.GeneratedImageDaoImpl
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking

public class ShowcaseDatabase_Impl : ShowcaseDatabase() {
  /**
   * Each DAO is built on first use and then reused for the life of this database object. Kotlin's
   * lazy is synchronized by default, so concurrent first calls still yield a single instance.
   */
  private val _cachedItemDao: Lazy<CachedItemDao> = lazy {
    CachedItemDao_Impl(this)
  }

  private val _metadataDao: Lazy<CacheMetadataDao> = lazy {
    CacheMetadataDao_Impl(this)
  }

  private val _imageDao: Lazy<GeneratedImageDao> = lazy {
    GeneratedImageDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 5 is the schema version that the provider's migration chain 1→2 … 4→5 must reach.
    // The first hash is the same identity hash that createAllTables stores in room_master_table,
    // and Room compares the stored value with it on open, so the two strings must change together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5, "58396ca81699a4b6d10c9db0b1ea5f85", "2ca2fcdaed92e6245e0ae47ae38fb539") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Booleans such as is_directory and is_recursive are stored as INTEGER, and metadata is
        // the only nullable column. sync_version is the only column with a default, so an insert
        // that omits it gets 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_type` TEXT NOT NULL, `source_key` TEXT NOT NULL, `parent_path` TEXT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `is_directory` INTEGER NOT NULL, `size` INTEGER NOT NULL, `mime_type` TEXT NOT NULL, `modified_time` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `last_accessed` INTEGER NOT NULL, `is_recursive` INTEGER NOT NULL, `metadata` TEXT, `sync_version` INTEGER NOT NULL DEFAULT 0)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_items_source_type_source_key_parent_path` ON `cached_items` (`source_type`, `source_key`, `parent_path`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_items_source_type_source_key` ON `cached_items` (`source_type`, `source_key`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_items_created_at` ON `cached_items` (`created_at`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_items_last_accessed` ON `cached_items` (`last_accessed`)")
        // Unique on (source_type, source_key, path), so a path appears at most once per source,
        // and a second row with the same triple violates the constraint. The non-unique indexes
        // above only speed lookups filtered by those column prefixes.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cached_items_source_type_source_key_path` ON `cached_items` (`source_type`, `source_key`, `path`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cache_metadata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_type` TEXT NOT NULL, `source_key` TEXT NOT NULL, `last_updated` INTEGER NOT NULL, `next_update_time` INTEGER NOT NULL, `total_items` INTEGER NOT NULL, `update_strategy` TEXT NOT NULL, `is_recursive` INTEGER NOT NULL, `version` TEXT, `status` TEXT NOT NULL, `source_config_hash` TEXT)")
        // This allows at most one cache_metadata row per (source_type, source_key) pair. The two
        // time indexes below speed filtering or ordering by last_updated and next_update_time.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cache_metadata_source_type_source_key` ON `cache_metadata` (`source_type`, `source_key`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_metadata_last_updated` ON `cache_metadata` (`last_updated`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_metadata_next_update_time` ON `cache_metadata` (`next_update_time`)")
        // generated_images declares no foreign key to cached_items. Its rows relate to source
        // images only through the original_image_path text, which is indexed below.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `generated_images` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `original_image_path` TEXT NOT NULL, `original_image_name` TEXT NOT NULL, `generated_image_path` TEXT NOT NULL, `generated_image_url` TEXT, `style_key` TEXT NOT NULL, `style_name` TEXT NOT NULL, `style_id` INTEGER, `processing_time_ms` INTEGER, `created_at` INTEGER NOT NULL, `metadata` TEXT)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_generated_images_original_image_path` ON `generated_images` (`original_image_path`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_generated_images_style_key` ON `generated_images` (`style_key`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_generated_images_created_at` ON `generated_images` (`created_at`)")
        // room_master_table is absent from dropAllTables. INSERT OR REPLACE on the fixed id 42
        // keeps a single identity row however often createAllTables runs.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '58396ca81699a4b6d10c9db0b1ea5f85')")
      }

      // Only the three entity tables are dropped here. Room's destructive fallback follows this
      // with createAllTables, which rebuilds them and rewrites the identity row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `cached_items`")
        connection.execSQL("DROP TABLE IF EXISTS `cache_metadata`")
        connection.execSQL("DROP TABLE IF EXISTS `generated_images`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, whether after creation or after migration, so the invalidation tracker
      // is attached to the live connection each time.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Runs before any migration step, so trigger cleanup happens while the old table layout is
      // still in place.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Rebuilds the expected layout of each table and compares it with what TableInfo.read finds
      // in the live file, in the order cached_items, cache_metadata, generated_images. The first
      // mismatch returns a failed result whose message lists Expected and Found. Room then refuses
      // to open the database, and later tables are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCachedItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, type affinity, not-null flag, primary-key position (1 for id, 0
        // elsewhere) and default value as SQL text. Any difference from the live table fails
        // validation, for example a migration that leaves metadata NOT NULL.
        _columnsCachedItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            1))
        _columnsCachedItems.put("source_type", TableInfo.Column("source_type", "TEXT", true, 0,
            null, 1))
        _columnsCachedItems.put("source_key", TableInfo.Column("source_key", "TEXT", true, 0,
            null, 1))
        _columnsCachedItems.put("parent_path", TableInfo.Column("parent_path", "TEXT", true, 0,
            null, 1))
        _columnsCachedItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsCachedItems.put("path", TableInfo.Column("path", "TEXT", true, 0, null, 1))
        _columnsCachedItems.put("is_directory", TableInfo.Column("is_directory", "INTEGER",
            true, 0, null, 1))
        _columnsCachedItems.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, 1))
        _columnsCachedItems.put("mime_type", TableInfo.Column("mime_type", "TEXT", true, 0,
            null, 1))
        _columnsCachedItems.put("modified_time", TableInfo.Column("modified_time", "INTEGER",
            true, 0, null, 1))
        _columnsCachedItems.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0,
            null, 1))
        _columnsCachedItems.put("last_accessed", TableInfo.Column("last_accessed", "INTEGER",
            true, 0, null, 1))
        _columnsCachedItems.put("is_recursive", TableInfo.Column("is_recursive", "INTEGER",
            true, 0, null, 1))
        _columnsCachedItems.put("metadata", TableInfo.Column("metadata", "TEXT", false, 0,
            null, 1))
        // The expected default is the text "0", matching DEFAULT 0 in createAllTables. A migration
        // that adds sync_version without that default makes validation fail.
        _columnsCachedItems.put("sync_version", TableInfo.Column("sync_version", "INTEGER",
            true, 0, "0", 1))
        val _foreignKeysCachedItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedItems: MutableSet<TableInfo.Index> = mutableSetOf()
        // Indexes are compared by name, uniqueness, column list and sort order. Renaming an index
        // in a migration, or reordering its columns, therefore fails validation.
        _indicesCachedItems.add(TableInfo.Index("index_cached_items_source_type_source_key_parent_path",
            false, listOf("source_type", "source_key", "parent_path"),
            listOf("ASC", "ASC", "ASC")))
        _indicesCachedItems.add(TableInfo.Index("index_cached_items_source_type_source_key",
            false, listOf("source_type", "source_key"), listOf("ASC", "ASC")))
        _indicesCachedItems.add(TableInfo.Index("index_cached_items_created_at", false,
            listOf("created_at"), listOf("ASC")))
        _indicesCachedItems.add(TableInfo.Index("index_cached_items_last_accessed", false,
            listOf("last_accessed"), listOf("ASC")))
        _indicesCachedItems.add(TableInfo.Index("index_cached_items_source_type_source_key_path",
            true, listOf("source_type", "source_key", "path"), listOf("ASC", "ASC",
            "ASC")))
        val _infoCachedItems: TableInfo = TableInfo("cached_items", _columnsCachedItems,
            _foreignKeysCachedItems, _indicesCachedItems)
        val _existingCachedItems: TableInfo = TableInfo.read(connection, "cached_items")
        // TableInfo equality covers columns, foreign keys and indices. The expected foreign-key
        // set is empty, so a live table that had gained a foreign key would also mismatch.
        if (!_infoCachedItems.equals(_existingCachedItems)) {
          return RoomOpenDelegate.ValidationResult(false, "cached_items(com.alpha.showcase.repo.database.entity.CachedItem).\n"
                  + " Expected:\n" + _infoCachedItems + "\n" + " Found:\n" + _existingCachedItems)
        }
        val _columnsCacheMetadata: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCacheMetadata.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCacheMetadata.put("source_type", TableInfo.Column("source_type", "TEXT", true,
            0, null, 1))
        _columnsCacheMetadata.put("source_key", TableInfo.Column("source_key", "TEXT", true,
            0, null, 1))
        _columnsCacheMetadata.put("last_updated", TableInfo.Column("last_updated", "INTEGER",
            true, 0, null, 1))
        _columnsCacheMetadata.put("next_update_time", TableInfo.Column("next_update_time",
            "INTEGER", true, 0, null, 1))
        _columnsCacheMetadata.put("total_items", TableInfo.Column("total_items", "INTEGER",
            true, 0, null, 1))
        _columnsCacheMetadata.put("update_strategy", TableInfo.Column("update_strategy", "TEXT",
            true, 0, null, 1))
        _columnsCacheMetadata.put("is_recursive", TableInfo.Column("is_recursive", "INTEGER",
            true, 0, null, 1))
        _columnsCacheMetadata.put("version", TableInfo.Column("version", "TEXT", false, 0,
            null, 1))
        _columnsCacheMetadata.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            1))
        _columnsCacheMetadata.put("source_config_hash", TableInfo.Column("source_config_hash",
            "TEXT", false, 0, null, 1))
        val _foreignKeysCacheMetadata: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCacheMetadata: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCacheMetadata.add(TableInfo.Index("index_cache_metadata_source_type_source_key",
            true, listOf("source_type", "source_key"), listOf("ASC", "ASC")))
        _indicesCacheMetadata.add(TableInfo.Index("index_cache_metadata_last_updated", false,
            listOf("last_updated"), listOf("ASC")))
        _indicesCacheMetadata.add(TableInfo.Index("index_cache_metadata_next_update_time",
            false, listOf("next_update_time"), listOf("ASC")))
        val _infoCacheMetadata: TableInfo = TableInfo("cache_metadata", _columnsCacheMetadata,
            _foreignKeysCacheMetadata, _indicesCacheMetadata)
        val _existingCacheMetadata: TableInfo = TableInfo.read(connection, "cache_metadata")
        if (!_infoCacheMetadata.equals(_existingCacheMetadata)) {
          return RoomOpenDelegate.ValidationResult(false, "cache_metadata(com.alpha.showcase.repo.database.entity.CacheMetadata).\n"
                  + " Expected:\n" + _infoCacheMetadata + "\n" + " Found:\n" + _existingCacheMetadata)
        }
        val _columnsGeneratedImages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGeneratedImages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            1))
        _columnsGeneratedImages.put("original_image_path", TableInfo.Column("original_image_path",
            "TEXT", true, 0, null, 1))
        _columnsGeneratedImages.put("original_image_name", TableInfo.Column("original_image_name",
            "TEXT", true, 0, null, 1))
        _columnsGeneratedImages.put("generated_image_path", TableInfo.Column("generated_image_path",
            "TEXT", true, 0, null, 1))
        _columnsGeneratedImages.put("generated_image_url", TableInfo.Column("generated_image_url",
            "TEXT", false, 0, null, 1))
        _columnsGeneratedImages.put("style_key", TableInfo.Column("style_key", "TEXT", true,
            0, null, 1))
        _columnsGeneratedImages.put("style_name", TableInfo.Column("style_name", "TEXT", true,
            0, null, 1))
        _columnsGeneratedImages.put("style_id", TableInfo.Column("style_id", "INTEGER", false,
            0, null, 1))
        _columnsGeneratedImages.put("processing_time_ms", TableInfo.Column("processing_time_ms",
            "INTEGER", false, 0, null, 1))
        _columnsGeneratedImages.put("created_at", TableInfo.Column("created_at", "INTEGER",
            true, 0, null, 1))
        _columnsGeneratedImages.put("metadata", TableInfo.Column("metadata", "TEXT", false, 0,
            null, 1))
        val _foreignKeysGeneratedImages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGeneratedImages: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesGeneratedImages.add(TableInfo.Index("index_generated_images_original_image_path",
            false, listOf("original_image_path"), listOf("ASC")))
        _indicesGeneratedImages.add(TableInfo.Index("index_generated_images_style_key", false,
            listOf("style_key"), listOf("ASC")))
        _indicesGeneratedImages.add(TableInfo.Index("index_generated_images_created_at", false,
            listOf("created_at"), listOf("ASC")))
        val _infoGeneratedImages: TableInfo = TableInfo("generated_images", _columnsGeneratedImages,
            _foreignKeysGeneratedImages, _indicesGeneratedImages)
        val _existingGeneratedImages: TableInfo = TableInfo.read(connection, "generated_images")
        if (!_infoGeneratedImages.equals(_existingGeneratedImages)) {
          return RoomOpenDelegate.ValidationResult(false, "generated_images(com.alpha.showcase.repo.database.entity.GeneratedImage).\n"
                  + " Expected:\n" + _infoGeneratedImages + "\n" + " Found:\n" + _existingGeneratedImages)
        }
        // Reached only when all three tables match their expected layout.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * These three names are the tables Room watches for writes, so observers of queries on them are
   * notified. There are no shadow tables or views, so both maps stay empty.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cached_items",
        "cache_metadata", "generated_images")
  }

  /**
   * runBlocking holds the calling thread until all three deletes finish. If one throws, the
   * transaction rolls back and no table is left partly cleared.
   */
  public fun clearAllTables() {
    // This deletes rows only. The tables, indexes and identity row remain; no foreign key
    // handling is needed. Android's performClear is not on the JVM: one write transaction does it.
    runBlocking { performSuspending(this@ShowcaseDatabase_Impl, false, true) { _connection ->
      listOf("cached_items", "cache_metadata", "generated_images").forEach { _connection.execSQL("DELETE FROM `$it`") }
    } }
  }

  /**
   * getPrimaryDao returns the cache_metadata DAO. The first call constructs it through the lazy
   * field, and later calls return the same object.
   */
  public override fun getPrimaryDao(): CacheMetadataDao {
    return _metadataDao.value
  }

  /**
   * getSecondaryDao returns the generated-image DAO, which is likewise built once on first use.
   */
  public override fun getSecondaryDao(): GeneratedImageDao {
    return _imageDao.value
  }

  public override fun cachedItemDao(): CachedItemDao {
    return _cachedItemDao.value
  }

  /**
   * No auto-migration specs are required, so a new empty set is returned on each call.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room reads this
   * to know which converter instances each DAO expects from the builder, and the provider's
   * builder adds none.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CachedItemDao::class, CachedItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CacheMetadataDao::class, CacheMetadataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GeneratedImageDao::class, GeneratedImageDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * There are no auto-migrations. Every upgrade path comes from the manual migrations the provider
   * registers, and a version gap falls to the destructive fallback.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _migrations: MutableList<Migration> = mutableListOf()
    return _migrations
  }
}
