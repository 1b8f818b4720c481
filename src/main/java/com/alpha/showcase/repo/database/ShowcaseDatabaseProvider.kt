/*
 * Lazily opens and caches one Room database for the app, with migrations chained up to version 5
 * and a destructive fallback. closeDatabase closes it and forgets it, so the next getDatabase call
 * opens a fresh instance.
 */
package com.alpha.showcase.repo.database

import android.content.Context
import androidx.room.Room
import androidx.room.databaseBuilder

/**
 * 数据库提供者
 */
object ShowcaseDatabaseProvider {

    @Volatile
    private var INSTANCE: ShowcaseDatabase? = null

    /**
     * 数据库实例
     */
    fun getDatabase(context: Context): ShowcaseDatabase {
        return INSTANCE ?: synchronized(this) {
            // This second check runs under the lock, so a thread that waited here returns the
            // instance another thread just built instead of building another.
            INSTANCE?.let { return it }
            Room.databaseBuilder(
                context.applicationContext,
                ShowcaseDatabase::class.java,
                "showcase_cache_database.db"
            )
                .addMigrations(
                    ShowcaseDatabase.getMigration1To2(),
                    ShowcaseDatabase.getMigration2To3(),
                    ShowcaseDatabase.getMigration3To4(),
                    ShowcaseDatabase.getMigration4To5()
                )
                .fallbackToDestructiveMigration(true)
                .build()
                .also { INSTANCE = it }
        }
    }

    /**
     * 关闭数据库连接
     */
    fun closeDatabase() {
        INSTANCE?.close()
        INSTANCE = null
    }
}
