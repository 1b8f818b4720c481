/*
 * Supplies image bytes for NetworkFile requests in Coil, serving them from Coil's disk cache when
 * a snapshot exists and otherwise opening a stream through NetworkFileReader. Without a cache, or
 * for files over the size limit, the stream goes straight to Coil; otherwise it is copied into a
 * cache editor while holding a per-key mutex, and Coil gets the committed snapshot. The companion
 * shares one mutex per cache key across all fetchers, with a user count so the entry is dropped
 * once no fetch holds or waits on it. The flag transferredToCoil decides whether the outer finally
 * must close the opened stream.
 */
package com.alpha.showcase.coil

import coil3.ImageLoader
import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.fetch.Fetcher
import coil3.fetch.SourceFetchResult
import coil3.request.Options

import com.alpha.networkfile.model.NetworkFile
import com.alpha.showcase.device.server.MimeTypes
import com.alpha.showcase.utils.NetworkFileReader

import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import okio.FileSystem
import okio.buffer
import okio.source

import timber.log.Timber

internal class NetworkFileFetcher private constructor(
    private val file: NetworkFile,
    private val options: Options,
    private val imageLoader: ImageLoader
) : Fetcher {

    private val reader = NetworkFileReader.getInstance()

    override suspend fun fetch(): SourceFetchResult {
        coroutineContext.ensureActive()
        // The same key is used for the disk cache lookups, the editor and the shared mutex map, so
        // requests with equal keys serialize their cache writes.
        val cacheKey = (options.diskCacheKey ?: this.file.key)
        val diskCache = imageLoader.diskCache
        val mimeType = MimeTypes.getMimeType(this.file.path)

        if (diskCache != null) {
            coroutineContext.ensureActive()
            // This first lookup runs without the lock; a miss is checked again under the mutex,
            // because another fetch may have written the key in the meantime.
            val cachedSnapshot = diskCache.openSnapshot(cacheKey)
            if (cachedSnapshot != null) {
                // If building the result throws, the snapshot is closed here and the fetch falls
                // through to reading the file.
                try {
                    Timber.tag(TAG).d("Disk cache hit for: ${this.file.path}")
                    return SourceFetchResult(
                        ImageSource(cachedSnapshot.data, FileSystem.SYSTEM, closeable = cachedSnapshot),
                        mimeType,
                        DataSource.DISK
                    )
                } catch (e: Exception) {
                    Timber.tag(TAG).w(e, "Error reading from disk cache")
                    cachedSnapshot.close()
                }
            }
        }

        coroutineContext.ensureActive()
        // Read from network/local storage
        // ⚠️ Coil contract: once we hand this stream to a SourceFetchResult,
        // Coil owns it and will close it. Until we've done that transfer, any exit
        // from the enclosing function must close the stream here.
        val readResult = reader.openInputStream(this.file)
        // Nothing has been opened yet on failure, so the exception can be thrown without cleanup.
        if (readResult.isFailure) {
            throw readResult.exceptionOrNull() ?: Exception("Failed to read NetworkFile")
        }
        val inputStream = readResult.getOrThrow()

        // Also set true where the stream is closed locally (after the copy or on a late cache
        // hit), so it means the stream is no longer this code's to close.
        var transferredToCoil = false
        // True while this fetch waits for the key's mutex; a fetch cancelled then never reaches
        // the locked section's finally, so the outer finally gives its place back.
        var awaitingMutex = false

        try {
            if (diskCache == null) {
                // No cache available, stream directly
                Timber.tag(TAG).d("No disk cache, streaming directly: ${this.file.path}")
                val source = inputStream.source().buffer()
                transferredToCoil = true
                return SourceFetchResult(
                    ImageSource(source, FileSystem.SYSTEM),
                    mimeType,
                    DataSource.NETWORK
                )
            }

            val fileSize = this.file.size
            // Only files over the limit skip the cache; a 60 MiB file streams directly, while one
            // of exactly 52,428,800 bytes is cached.
            if (fileSize > MAX_CACHEABLE_BYTES) {
                Timber.tag(TAG).d(
                    "File too large for caching (${fileSize} bytes > $MAX_CACHEABLE_BYTES bytes), streaming directly: ${this.file.path}"
                )
                val source = inputStream.source().buffer()
                transferredToCoil = true
                return SourceFetchResult(
                    ImageSource(source, FileSystem.SYSTEM),
                    mimeType,
                    DataSource.NETWORK
                )
            }

            // Get or create a mutex lock for this cache key
            val mutex = getOrCreateMutex(cacheKey)

            // Acquire lock and write to cache
            awaitingMutex = true
            return mutex.withLock {
                // Cleared first inside the lock so only the inner finally gives the count back;
                // otherwise both finally blocks would decrement and could remove a mutex other
                // fetches still wait on.
                awaitingMutex = false
                try {
                    coroutineContext.ensureActive()
                    // A fetch that held the lock before this one may have committed the same key,
                    // so the stream opened above is no longer needed.
                    val cachedSnapshot = diskCache.openSnapshot(cacheKey)
                    if (cachedSnapshot != null) {
                        // Set before closing so the outer finally does not close the stream a
                        // second time; a close failure is only logged.
                        transferredToCoil = true
                        try {
                            inputStream.close()
                        } catch (e: Exception) {
                            Timber.tag(TAG).w(e, "Error closing input stream after cache hit")
                        }
                        Timber.tag(TAG).d("Cache became available while waiting for lock: ${file.path}")
                        return@withLock SourceFetchResult(
                            ImageSource(cachedSnapshot.data, FileSystem.SYSTEM, closeable = cachedSnapshot),
                            mimeType,
                            DataSource.DISK
                        )
                    }

                    // A null editor means no cache entry can be written now, so the already opened
                    // stream is handed to Coil instead.
                    val editor = diskCache.openEditor(cacheKey)

                    if (editor == null) {
                        // Couldn't get editor, fall back to streaming directly
                        Timber.tag(TAG).d("Cannot open cache editor, streaming directly: ${this.file.path}")
                        val source = inputStream.source().buffer()
                        transferredToCoil = true
                        return@withLock SourceFetchResult(
                            ImageSource(source, FileSystem.SYSTEM),
                            mimeType,
                            DataSource.NETWORK
                        )
                    }

                    try {
                        var totalBytes = 0L

                        // Copies in 8 KiB chunks; the check after each read lets cancellation stop
                        // mid-copy and reach the catch below, which aborts the editor, while use
                        // closes both streams on any exit.
                        inputStream.use {
                            FileOutputStream(editor.data.toFile()).use { outputStream ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = inputStream.read(buffer)
                                    if (read == -1) break
                                    coroutineContext.ensureActive()
                                    outputStream.write(buffer, 0, read)
                                    totalBytes += read
                                }
                            }
                        }
                        // The stream has been consumed and closed by use()
                        transferredToCoil = true

                        coroutineContext.ensureActive()
                        // On success the result reads from the committed cache file but is
                        // reported as NETWORK, since the bytes were fetched from the source during
                        // this call.
                        val committedSnapshot = editor.commitAndOpenSnapshot()
                        if (committedSnapshot != null) {
                            Timber.tag(TAG).d("✅ Cached to disk ($totalBytes bytes): ${this.file.path}")
                            SourceFetchResult(
                                ImageSource(committedSnapshot.data, FileSystem.SYSTEM, closeable = committedSnapshot),
                                mimeType,
                                DataSource.NETWORK
                            )
                        } else {
                            // Reading the cache sizes is guarded so that a failure while building
                            // the log text cannot replace the commit failure.
                            var cacheInfo = "cache info unavailable"
                            try {
                                cacheInfo = "size=${diskCache.size}, maxSize=${diskCache.maxSize}"
                            } catch (e: Exception) {
                                // Keep the fallback description
                            }

                            Timber.tag(TAG).w(
                                "⚠️ Failed to commit cache for: ${this.file.path} " +
                                        "($totalBytes bytes written, cache: $cacheInfo). " +
                                        "Possible causes: cache full, disk space low, or I/O error. " +
                                        "Re-reading from network..."
                            )

                            try {
                                // The first stream was consumed and closed by the copy, so a fresh
                                // one is opened; getOrThrow turns a reader failure into an
                                // exception for the catch below.
                                val newStream = reader.openInputStream(file).getOrThrow()
                                val newSource = newStream.source().buffer()
                                transferredToCoil = true
                                SourceFetchResult(
                                    ImageSource(newSource, FileSystem.SYSTEM),
                                    mimeType,
                                    DataSource.NETWORK
                                )
                            } catch (e: Exception) {
                                Timber.tag(TAG).e(e, "❌ Failed to re-read from network: ${this.file.path}")
                                throw Exception(
                                    "Failed to commit cache and re-read from network for: ${this.file.path}",
                                    e
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Aborting the editor keeps partial data out of the cache; the exception
                        // is rethrown unchanged so cancellation still propagates to the caller.
                        Timber.tag(TAG).w(e)
                        try {
                            editor.abort()
                            Timber.tag(TAG).w("Cache editor aborted for: ${this.file.path}")
                        } catch (abortError: Exception) {
                            Timber.tag(TAG).w(abortError, "Error aborting cache editor")
                        }
                        // Cancellation is logged at debug level because it is an expected way for
                        // a fetch to end, unlike other write errors.
                        if (e is CancellationException) {
                            Timber.tag(TAG).d("Cache write cancelled for: ${this.file.path}")
                        } else {
                            Timber.tag(TAG).e(e, "Error writing to cache: ${this.file.path}")
                        }
                        throw e
                    }
                } finally {
                    // The mutex is dropped from the shared map once no fetch holds or waits on it, whether
                    // it succeeded or failed, so the map holds no entry for idle keys.
                    removeMutex(cacheKey)
                }
            }
        } finally {
            // Covers a fetch cancelled or failed while waiting in withLock, whose count from
            // getOrCreateMutex would otherwise never be given back.
            if (awaitingMutex) removeMutex(cacheKey)
            // Coil owns the stream only after transferredToCoil=true. Any other path
            // must close it here.
            if (!transferredToCoil) {
                try {
                    // Reached when an exception left the stream unconsumed, such as cancellation
                    // before the copy started; a close failure is logged and not rethrown.
                    inputStream.close()
                    Timber.tag(TAG).d("Closed input stream in finally block (not transferred to Coil)")
                } catch (e: Exception) {
                    Timber.tag(TAG).w(e, "Error closing input stream in finally block")
                }
            }
        }
    }

    /**
     * Builds a new fetcher for every NetworkFile request without checking the file, so all such
     * requests go through fetch.
     */
    class Factory : Fetcher.Factory<NetworkFile> {
        override fun create(
            data: NetworkFile,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher {
            return NetworkFileFetcher(data, options, imageLoader)
        }
    }

    companion object {
        private const val TAG = "NetworkFileFetcher"

        /**
         * 50 × 1024 × 1024 = 52,428,800 bytes.
         */
        private const val MAX_CACHEABLE_BYTES = 50L * 1024 * 1024

        /**
         * Although concurrent, this map is only changed inside synchronized blocks on itself, so
         * it and the user counts change together.
         */
        private val fetchMutexes = ConcurrentHashMap<String, Mutex>()

        /** Number of fetches holding or waiting on each key's mutex; guarded by fetchMutexes. */
        private val fetchMutexUsers = HashMap<String, Int>()

        private fun getOrCreateMutex(cacheKey: String): Mutex {
            synchronized(fetchMutexes) {
                // The count rises before the mutex is returned, so a second fetch arriving while
                // the first holds the lock makes the count 2 and keeps the entry alive.
                fetchMutexUsers[cacheKey] = (fetchMutexUsers[cacheKey] ?: 0) + 1
                return fetchMutexes.getOrPut(cacheKey) { Mutex() }
            }
        }

        private fun removeMutex(cacheKey: String) {
            synchronized(fetchMutexes) {
                // An absent key defaults to 1 and so drops to 0 and is removed; counts going 2 to
                // 1 keep the mutex, and 1 to 0 removes both entries, so the next fetch for that
                // key creates a fresh mutex.
                val remaining = (fetchMutexUsers[cacheKey] ?: 1) - 1
                if (remaining > 0) {
                    fetchMutexUsers[cacheKey] = remaining
                } else {
                    fetchMutexUsers.remove(cacheKey)
                    fetchMutexes.remove(cacheKey)
                }
            }
        }
    }
}
