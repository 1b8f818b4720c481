/*
 * Declares the Room database over three entity tables at schema version 5, with one abstract DAO
 * getter per table that Room implements. The companion holds four migrations that raise the schema
 * one version at a time, from 1 up to 5. Room applies them only when they are passed to the
 * database builder, so an older file can be upgraded step by step. Room uses the class named in
 * ConstructedBy to create the generated implementation.
 */
package com.alpha.showcase.repo.database

import androidx.room.ConstructedBy
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.alpha.showcase.repo.database.dao.CacheMetadataDao
import com.alpha.showcase.repo.database.dao.CachedItemDao
import com.alpha.showcase.repo.database.dao.GeneratedImageDao
import com.alpha.showcase.repo.database.entity.CacheMetadata
import com.alpha.showcase.repo.database.entity.CachedItem
import com.alpha.showcase.repo.database.entity.GeneratedImage

/**
 * The version comes from the companion constant so the annotation and the migrations share one
 * number; exportSchema false means Room writes no schema file at build time.
 */
@Database(
    entities = [CachedItem::class, CacheMetadata::class, GeneratedImage::class],
    version = ShowcaseDatabase.DATABASE_VERSION,
    exportSchema = false
)
@ConstructedBy(ShowcaseDatabaseConstructor::class)
abstract class ShowcaseDatabase : RoomDatabase() {

    abstract fun cachedItemDao(): CachedItemDao
    abstract fun getPrimaryDao(): CacheMetadataDao
    abstract fun getSecondaryDao(): GeneratedImageDao

    companion object {
        /**
         * Raising this needs a Migration from 5 to the new number, or Room finds no upgrade path
         * when it opens a version 5 file.
         */
        const val DATABASE_VERSION = 5

        // Migration from version 1 to version 2 - Add generated_images table
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // The column names, types, nullability and index names must match the GeneratedImage
            // entity, since Room checks the schema after migrating and fails to open the database
            // on any difference.
            override fun migrate(database: SQLiteConnection) {
                // Create generated_images table
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `generated_images` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `original_image_path` TEXT NOT NULL,
                        `original_image_name` TEXT NOT NULL,
                        `generated_image_path` TEXT NOT NULL,
                        `generated_image_url` TEXT,
                        `style_key` TEXT NOT NULL,
                        `style_name` TEXT NOT NULL,
                        `style_id` INTEGER,
                        `processing_time_ms` INTEGER,
                        `created_at` INTEGER NOT NULL,
                        `metadata` TEXT
                    )
                """.trimIndent())

                // Create indices
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_generated_images_original_image_path` ON `generated_images` (`original_image_path`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_generated_images_style_key` ON `generated_images` (`style_key`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_generated_images_created_at` ON `generated_images` (`created_at`)")
            }
        }

        // Migration from version 2 to version 3 - Add is_recursive column to cached_items
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            // SQLite's ALTER TABLE cannot add a NOT NULL column without a default, so this
            // migration builds a new table that has is_recursive, drops the old one and renames
            // the new table into its place.
            override fun migrate(database: SQLiteConnection) {
                // Create new table with is_recursive column
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `cached_items_new` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `source_type` TEXT NOT NULL,
                        `source_key` TEXT NOT NULL,
                        `parent_path` TEXT NOT NULL,
                        `name` TEXT NOT NULL,
                        `path` TEXT NOT NULL,
                        `is_directory` INTEGER NOT NULL,
                        `size` INTEGER NOT NULL,
                        `mime_type` TEXT NOT NULL,
                        `modified_time` INTEGER NOT NULL,
                        `created_at` INTEGER NOT NULL,
                        `last_accessed` INTEGER NOT NULL,
                        `is_recursive` INTEGER NOT NULL,
                        `metadata` TEXT
                    )
                """.trimIndent())

                // Drop old table and rename new one
                database.execSQL("DROP TABLE `cached_items`")
                database.execSQL("ALTER TABLE `cached_items_new` RENAME TO `cached_items`")

                // Create indices
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_items_source_type_source_key_parent_path` ON `cached_items` (`source_type`, `source_key`, `parent_path`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_items_source_type_source_key` ON `cached_items` (`source_type`, `source_key`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_items_created_at` ON `cached_items` (`created_at`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_items_last_accessed` ON `cached_items` (`last_accessed`)")
            }
        }

        // Migration from version 3 to version 4 - Add source_config_hash to cache_metadata
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SQLiteConnection) {
                // The new column is nullable with no default, so existing rows read NULL, and a
                // plain ALTER TABLE is enough.
                database.execSQL("ALTER TABLE `cache_metadata` ADD COLUMN `source_config_hash` TEXT")
            }
        }

        // Migration from version 4 to version 5 - Add sync_version, deduplicate, unique index
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SQLiteConnection) {
                // The DEFAULT 0 lets a NOT NULL column be added in place, and every existing row
                // starts at sync_version 0.
                database.execSQL("ALTER TABLE `cached_items` ADD COLUMN `sync_version` INTEGER NOT NULL DEFAULT 0")

                // Keeps only the row with the highest id in each source_type, source_key and path
                // group; three rows with ids 4, 9 and 12 for one path leave only 12. This must run
                // before the unique index is created, or creating that index fails on the
                // duplicates.
                database.execSQL("""
                    DELETE FROM `cached_items` WHERE `id` NOT IN (
                        SELECT MAX(`id`) FROM `cached_items`
                        GROUP BY `source_type`, `source_key`, `path`
                    )
                """.trimIndent())

                // From here on the database allows one row per source_type, source_key and path,
                // so inserting the same triple again breaks the constraint unless the insert
                // handles conflicts.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cached_items_source_type_source_key_path` ON `cached_items` (`source_type`, `source_key`, `path`)")
            }
        }

        /**
         * Accessors for the migrations, in order
         */
        fun getMigration1To2(): Migration = MIGRATION_1_2
        /**
         * Room chains migrations by their start and end versions, so a version 2 file opened at
         * version 5 runs 2 to 3, 3 to 4 and 4 to 5 in turn.
         */
        fun getMigration2To3(): Migration = MIGRATION_2_3
        fun getMigration3To4(): Migration = MIGRATION_3_4
        fun getMigration4To5(): Migration = MIGRATION_4_5
    }
}
