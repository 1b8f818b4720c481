/*
 * Keeps the persisted list of remote storage sources in a DataStore and exposes operations to add,
 * delete, reorder, replace and export it. Each change goes through a single updateData transform
 * that copies the header fields of the stored StorageSources and swaps in a new sources list.
 * After deleting, reordering or replacing sources, cache databases no longer matching the list are
 * cleaned up. Connection checks and directory listings are delegated to a lazily created
 * RepoManager.
 */
package com.alpha.showcase.repo

import android.content.Context
import androidx.datastore.core.DataStore
import app.repo.factory.CachedRepositoryFactory
import com.alpha.networkfile.rclone.RcloneResult
import com.alpha.networkfile.storage.StorageSources
import com.alpha.networkfile.storage.remote.OAuthRcloneApi
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.showcase.repo.database.cache.cleanupOrphanedCaches
import remote.RemoteApi
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.encodeToString
import timber.log.Timber

class SourceListRepo(
    private val sourcesDataStore: DataStore<StorageSources>,
    private val context: Context
) {
    /**
     * Created on first use by checkConnection or getSourceFileDirItems.
     */
    private val repoManager by lazy { createRepoManager() }

    private fun createRepoManager(): RepoManager {
        return RepoManager()
    }

    /**
     * Clean up cache databases for sources that are no longer in the source list.
     */
    private suspend fun cleanupOrphanedCaches(sources: List<RemoteApi>) {
        // Failures are logged and swallowed, so a source-list change that already committed still
        // reports success.
        try {
            val cacheManager = CachedRepositoryFactory.get().getCacheManager()
            cacheManager.cleanupOrphanedCaches(sources)
        } catch (e: Exception) {
            Timber.tag("SourceListRepo").e(e, "Failed to cleanup orphaned caches")
        }
    }

    suspend fun checkConnection(
        remoteApi: RemoteApi,
        timeout: Long = 10000L
    ): RcloneResult {
        return try {
            // With the default 10000 ms, a check still running after ten seconds is cancelled and
            // reported as "Timeout Error". Only the timeout is caught here; any other exception
            // propagates to the caller.
            withTimeout(timeout) {
                val checkResult = repoManager.checkConnection(remoteApi)
                // On success the Result value is passed on via getOrNull; on failure the
                // underlying exception is dropped in favour of a fixed message.
                if (checkResult.isSuccess) {
                    RcloneResult.Success(checkResult.getOrNull())
                } else {
                    RcloneResult.Error("Error")
                }
            }
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            RcloneResult.Error("Timeout Error")
        }
    }

    suspend fun deleteSource(remoteApi: RemoteApi): Boolean {
        return try {
            // updateData runs the transform as an atomic read-modify-write and returns the stored
            // value, whose list feeds the cache cleanup.
            val updatedSources = sourcesDataStore.updateData { currentSources ->
                val newList = mutableListOf<RemoteApi>()
                newList.addAll(currentSources.sources)

                // Matching is by name only, so every entry sharing the name is removed, e.g. two
                // entries named "nas" both disappear.
                currentSources.sources.filter { it.name == remoteApi.name }.forEach { source ->
                    newList.remove(source)
                }

                // Header fields are copied unchanged; only the sources list differs.
                StorageSources(
                    version = currentSources.version,
                    versionName = currentSources.versionName,
                    id = currentSources.id,
                    sourceName = currentSources.sourceName,
                    timeStamp = currentSources.timeStamp,
                    sources = newList
                )
            }
            // Clean up orphaned caches when sources change
            cleanupOrphanedCaches(updatedSources.sources)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    suspend fun getSourceFileDirItems(
        remotePathProvider: RemotePathProvider,
        path: String
    ) = repoManager.getFileDirItems(remotePathProvider, path)

    /**
     * Suspends until the first stored value is available and returns that single snapshot; later
     * changes are not observed.
     */
    suspend fun getSourcesFlow() = sourcesDataStore.data.first()

    suspend fun authorize(api: OAuthRcloneApi, onCallback: (String) -> Unit): Any? {
        return null
    }

    suspend fun reorderSources(newOrder: List<RemoteApi>): Boolean {
        return try {
            // The whole list is replaced by newOrder, so any source missing from it is dropped,
            // which is why cleanup runs afterwards.
            sourcesDataStore.updateData { currentSources ->
                StorageSources(
                    version = currentSources.version,
                    versionName = currentSources.versionName,
                    id = currentSources.id,
                    sourceName = currentSources.sourceName,
                    timeStamp = currentSources.timeStamp,
                    sources = newOrder.toList() // Create a new list instance
                )
            }
            // Clean up orphaned caches when sources change
            cleanupOrphanedCaches(newOrder)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    suspend fun saveSource(newSource: RemoteApi): Boolean {
        // The outcome is captured inside the transform, because updateData returns the stored data
        // rather than whether the source was added.
        var added = false
        return try {
            sourcesDataStore.updateData { currentSources ->
                val newList = mutableListOf<RemoteApi>()
                newList.addAll(currentSources.sources)
                
                // Validate against duplicate names
                val isDuplicate = newList.any { it.name == newSource.name }
                added = !isDuplicate
                if (isDuplicate) {
                    Timber.tag("SourceListRepo").w("Duplicate source name: ${newSource.name}")
                } else {
                    newList.add(newSource)
                }

                StorageSources(
                    version = currentSources.version,
                    versionName = currentSources.versionName,
                    id = currentSources.id,
                    sourceName = currentSources.sourceName,
                    timeStamp = currentSources.timeStamp,
                    sources = newList
                )
            }
            added
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Only the sources list is taken from newSources; its header fields are ignored in favour of
     * the stored ones. Exceptions are not caught here.
     */
    suspend fun saveStorageSources(newSources: StorageSources) {
        sourcesDataStore.updateData { currentSources ->
            val newList = mutableListOf<RemoteApi>()
            newList.addAll(newSources.sources)

            StorageSources(
                version = currentSources.version,
                versionName = currentSources.versionName,
                id = currentSources.id,
                sourceName = currentSources.sourceName,
                timeStamp = currentSources.timeStamp,
                sources = newList
            )
        }
        // Clean up orphaned caches when sources change
        cleanupOrphanedCaches(newSources.sources)
    }

    suspend fun writeStorageSources(folderPath: String): Boolean {
        // The read happens outside the try, so a failed read propagates; only encoding or writing
        // failures return false.
        val sourceList = sourcesDataStore.data.first()
        return try {
            val json = SerializerHolder.json.encodeToString(sourceList)
            // folderPath is opened as a file, and FileOutputStream creates it or truncates
            // existing content.
            val file = File(folderPath)
            FileOutputStream(file).use {
                // The JSON text is written as UTF-8 bytes.
                it.write(json.encodeToByteArray())
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
