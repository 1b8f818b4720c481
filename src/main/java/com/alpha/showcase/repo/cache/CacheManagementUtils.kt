/*
 * Keeps one instance per process that wraps the DatabaseCacheManager taken from
 * CachedRepositoryFactory. It reads cache statistics and clears the cache, either all of it or one
 * source, on the IO dispatcher. The suspend methods pass any failure on to the caller. The Async
 * variants launch in a new IO scope and only log exceptions. The statistics also feed a readable
 * description, a formatted size and a check against size and item limits.
 */
package com.alpha.showcase.repo.cache

import android.content.Context
import remote.RemoteApi
import com.alpha.showcase.repo.database.cache.CacheStats
import com.alpha.showcase.repo.database.cache.DatabaseCacheManager
import app.repo.factory.CachedRepositoryFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 缓存管理工具类
 * 提供缓存统计和手动管理功能
 */
class CacheManagementUtils private constructor(context: Context) {
    
    private val databaseCacheManager: DatabaseCacheManager
    private val logTag = "CacheManagementUtils"
    
    init {
        // The factory is initialized with this context before get() is called, so the manager is
        // read from a factory that has already been set up.
        CachedRepositoryFactory.initialize(context)
        val factory = CachedRepositoryFactory.get()
        databaseCacheManager = factory.getCacheManager()
    }
    
    companion object CacheManagementUtilsFactory {
        @Volatile
        private var instance: CacheManagementUtils? = null
        
        fun obtain(context: Context): CacheManagementUtils {
            // Double-checked locking: the @Volatile read skips the lock once an instance exists.
            // The second check inside the lock returns an instance another thread built in the
            // meantime, so only one is ever kept. The application context is stored instead of the
            // caller's context, so a passed Activity is not held.
            return instance ?: synchronized(this) {
                instance?.let { return it }
                CacheManagementUtils(context.applicationContext).also { instance = it }
            }
        }
    }
    
    /**
     * 获取缓存统计信息
     */
    suspend fun getCacheStats(): CacheStats {
        return withContext(Dispatchers.IO) {
            databaseCacheManager.getCacheStats()
        }
    }
    
    /**
     * 清除所有缓存
     */
    suspend fun clearAllCache() {
        withContext(Dispatchers.IO) {
            databaseCacheManager.clearAllCache()
            Timber.tag(logTag).i("All cache cleared")
        }
    }
    
    /**
     * 清除特定数据源的缓存
     */
    suspend fun clearCacheForSource(remoteApi: RemoteApi, sourceType: String) {
        withContext(Dispatchers.IO) {
            databaseCacheManager.clearCacheForSource(remoteApi, sourceType)
            Timber.tag(logTag).i("Cache cleared for $sourceType")
        }
    }
    
    /**
     * 清除所有缓存（异步版本）
     */
    fun clearAllCacheAsync() {
        // Each call builds its own scope that no lifecycle owns, so the job cannot be awaited or
        // cancelled by the caller, and any exception is logged at debug level only.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                clearAllCache()
            } catch (e: Exception) {
                Timber.tag(logTag).d(e, "Error clearing cache")
            }
        }
    }
    
    /**
     * 清除特定数据源的缓存（异步版本）
     */
    fun clearCacheForSourceAsync(remoteApi: RemoteApi, sourceType: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                clearCacheForSource(remoteApi, sourceType)
            } catch (e: Exception) {
                Timber.tag(logTag).d(e, "Error clearing cache for source")
            }
        }
    }
    
    /**
     * 获取缓存的人类可读描述
     */
    suspend fun getCacheDescription(): String {
        val stats = getCacheStats()
        return "缓存项目: ${stats.totalItems} 个，占用空间: ${formatSize(stats.estimatedSize)}，数据源: ${stats.sourceCount} 个"
    }
    
    /**
     * 格式化大小显示
     */
    private fun formatSize(bytes: Long): String {
        val kbBytes = 1024L
        val mbBytes = kbBytes * 1024L
        // kbBytes * mbBytes equals 1024 cubed, so 1073741824 bytes and above print as GB. For
        // example, 1572864 bytes falls in the MB branch and prints as "1.50 MB", using the default
        // locale's decimal separator.
        val gbBytes = kbBytes * mbBytes
        return when {
            bytes >= gbBytes -> {
                val gb = bytes.toFloat() / gbBytes
                String.format("%.2f GB", gb)
            }
            bytes >= mbBytes -> {
                val mb = bytes.toFloat() / mbBytes
                String.format("%.2f MB", mb)
            }
            bytes >= 1024L -> {
                val kb = bytes.toFloat() / 1024L
                String.format("%.2f KB", kb)
            }
            else -> "$bytes B"
        }
    }
    
    /**
     * 检查是否需要清理缓存
     */
    suspend fun shouldCleanupCache(): Boolean {
        val stats = getCacheStats()
        val maxSize = 512 * 1024 * 1024L // 512 MB
        val maxItems = 50000
        
        // Either limit alone is enough. 600 MB spread over 10 items returns true, and so do 50001
        // items of any size. Exactly 512 MB with exactly 50000 items returns false, because both
        // comparisons are strict.
        return stats.estimatedSize > maxSize || stats.totalItems > maxItems
    }
    
    /**
     * 获取缓存大小（人类可读格式）
     */
    suspend fun getFormattedCacheSize(): String {
        val stats = getCacheStats()
        return formatSize(stats.estimatedSize)
    }
}
