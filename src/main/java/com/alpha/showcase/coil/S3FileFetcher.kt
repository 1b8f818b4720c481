/*
 * Fetches the bytes of an S3File image for Coil, serving a disk cache snapshot when one exists
 * under the request's disk cache key or the file's key. On a miss it reads the object through
 * S3FileReader, copies the whole stream into a new disk cache entry and returns the committed
 * snapshot. If no snapshot comes back, the first stream has already been closed, so the object is
 * read a second time and streamed directly. Without a disk cache, the first stream is returned
 * unchanged.
 */
package com.alpha.showcase.coil

import coil3.ImageLoader
import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.request.Options
import com.alpha.showcase.device.server.MimeTypes
import com.alpha.showcase.repo.s3.data.S3File
import com.alpha.showcase.utils.S3FileReader
import coil3.fetch.Fetcher
import coil3.fetch.SourceFetchResult
import okio.FileSystem
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

class S3FileFetcher private constructor(
    private val file: S3File,
    private val options: Options,
    private val imageLoader: ImageLoader
) : Fetcher {

    private val reader = S3FileReader.getInstance()

    override suspend fun fetch(): SourceFetchResult? {
        val cacheKey = options.diskCacheKey ?: file.key // Use key as fallback if diskCacheKey is null
        val diskCache = imageLoader.diskCache
        
        val mimeType = file.mimeType ?: MimeTypes.getMimeType(file.name)

        if (diskCache != null) {
            // A null snapshot means a miss. If building the result throws, the snapshot is closed
            // and the fetch falls through to a network read.
            diskCache.openSnapshot(cacheKey)?.let { snapshot ->
                try {
                    Timber.tag("S3FileFetcher").d("Disk cache hit for: ${file.name}")
                    // The snapshot is passed as the closeable, so Coil releases it once decoding
                    // finishes.
                    return SourceFetchResult(
                        source = ImageSource(snapshot.data, FileSystem.SYSTEM, cacheKey, snapshot),
                        mimeType = mimeType,
                        dataSource = DataSource.DISK
                    )
                } catch (e: Exception) {
                    Timber.tag("S3FileFetcher").e(e, "Error reading from disk cache")
                    snapshot.close()
                }
            }
        }

        val result = reader.readFile(file)
        // A failed read is rethrown, so Coil reports the request as an error rather than caching
        // anything.
        val inputStream = result.getOrElse { throw it ?: Exception("Failed to read S3File") }

        if (diskCache != null) {
            // Non-null when caching failed and the stream has been closed
            val cacheResult: Unit? = try {
                // The editor can be null when the entry cannot be edited right now. That path only
                // closes the stream, and the file is read again below.
                val editor = diskCache.openEditor(cacheKey)
                if (editor != null) {
                    try {
                        // readBytes loads the entire object into memory before it is written. The
                        // use call closes the input stream in every case.
                        inputStream.use { source ->
                            editor.data.toFile().sink().buffer().use { sink ->
                                sink.write(source.readBytes())
                            }
                        }
                        // The entry is committed first and then reopened, so the returned source
                        // reads the cached file rather than the network stream.
                        val snapshot = editor.commitAndOpenSnapshot()
                        if (snapshot != null) {
                            // Coil closes the snapshot once it has read the file.
                            return snapshot.let {
                                Timber.tag("S3FileFetcher").d("Cached to disk: ${file.name}")
                                SourceFetchResult(
                                    source = ImageSource(it.data, FileSystem.SYSTEM, cacheKey, it),
                                    mimeType = mimeType,
                                    dataSource = DataSource.NETWORK
                                )
                            }
                        }
                        // The stream was consumed and closed: read again below.
                        Unit
                    } catch (e: Exception) {
                        Timber.tag("S3FileFetcher").e(e, "Error writing to disk cache")
                        // Aborting discards the partly written entry, so later fetches never get a
                        // truncated hit.
                        editor.abort()
                        inputStream.close()
                    }
                } else {
                    // If editor is null, we still need to close inputStream
                    inputStream.close()
                }
            } catch (e: Exception) {
                Timber.tag("S3FileFetcher").e(e, "Error opening disk cache editor")
                inputStream.close()
            }

            // Every branch that did not return has closed the first stream, which is why a fresh
            // read is needed here.
            if (cacheResult != null) {
                // Need to re-read if the first stream was partially consumed or closed
                Timber.tag("S3FileFetcher").d("Cache failed, re-reading S3 file: ${file.name}")
                val retryResult = reader.readFile(file)
                val retryStream =
                    retryResult.getOrElse { throw it ?: Exception("Failed to re-read S3File") }
                
                return SourceFetchResult(
                    source = ImageSource(retryStream.source().buffer(), FileSystem.SYSTEM),
                    mimeType = mimeType,
                    dataSource = DataSource.NETWORK
                )
            }
        }

        // Only reached when no disk cache is configured, so the stream from the first read is
        // still open.
        return SourceFetchResult(
            source = ImageSource(inputStream.source().buffer(), FileSystem.SYSTEM),
            mimeType = mimeType,
            dataSource = DataSource.NETWORK
        )
    }

    class Factory : Fetcher.Factory<S3File> {
        override fun create(
            data: S3File,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher {
            // Each request gets its own fetcher, bound to that request's options and image loader.
            return S3FileFetcher(data, options, imageLoader)
        }

    }

    companion object
}
