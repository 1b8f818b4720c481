/*
 * Lists files on a WebDAV server through one lazily built OkHttpSardine client and turns each
 * listed resource into a NetworkFile. Each public call first sets credentials on that shared
 * client, then lists on the IO dispatcher under a timeout, and reports errors as Result.failure.
 * getFileDirItems returns a single level with folders included. getItems returns files, optionally
 * gathered from subfolders through listRecursively. getItemsStreaming hands files in batches to a
 * callback that can stop the walk. A depth-1 listing also returns the listed folder itself, so
 * every top-level listing removes it by comparing slash-trimmed paths.
 */
package com.alpha.showcase.repo

import androidx.paging.PagingSource
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.WebDav
import com.alpha.showcase.utils.FileExtensions
import com.alpha.showcase.utils.decrypt
import com.alpha.showcase.utils.isIgnoredFileName
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class NativeWebdavSourceRepo : SourceRepository<WebDav, NetworkFile>, RemoteSourceFetcher<WebDav> {

    /**
     * Created on first use and then reused by every call. setCredentials changes this one
     * instance, so overlapping calls for different servers all use the credentials that were set
     * last.
     */
    private val sardine by lazy { createSardine() }

    /**
     * Lists one level under dav.path, skips folders, applies the filter, and sends files to
     * onItemsLoaded in chunks of batchSize. It returns how many files were delivered. For example,
     * 250 matching files with batchSize 100 give callbacks of 100, 100 and 50 and a result of 250.
     */
    private suspend fun streamFiles(
        dav: WebDav,
        basePath: String,
        url: URL,
        filter: ((NetworkFile) -> Boolean)?,
        onItemsLoaded: suspend (List<NetworkFile>) -> Boolean,
        batchSize: Int = 100
    ): Int {
        val batch = mutableListOf<NetworkFile>()
        var totalCount = 0

        val resources = sardine
            .list(dav.url + if (dav.path.startsWith("/")) dav.path else "/${dav.path}", 1)
            .apply {
                // Drop the listed folder itself and ignored files
                removeAll { res ->
                    res.path.removeSuffix("/").removePrefix("/") == dav.path.removeSuffix("/").removePrefix("/") ||
                        res.path.removeSuffix("/").removePrefix("/") == (url.path + dav.path).removeSuffix("/").removePrefix("/") ||
                        isIgnoredFileName(res.name)
                }
            }

        for (res in resources) {
            // Only files are yielded here; subfolders are not entered in the non-recursive stream.
            if (res.isDirectory) continue
            val file = NetworkFile(
                remote = dav,
                path = basePath + res.href,
                name = res.name,
                isDirectory = res.isDirectory,
                size = res.contentLength,
                mimeType = FileExtensions.getExtension(res.name),
                lastModified = res.modified?.time ?: 0L
            )
            // Rejected files never reach the batch, so totalCount counts delivered files only.
            if (filter != null && !filter(file)) continue

            batch += file

            if (batch.size >= batchSize) {
                // A copy is passed so that clearing batch below does not empty the list the
                // callback still holds.
                val shouldContinue = onItemsLoaded(batch.toList())
                totalCount += batch.size
                batch.clear()
                // A false from the callback stops the loop after this batch. The batch is already
                // cleared, so the tail flush below sends nothing more.
                if (!shouldContinue) break
            }
        }

        // Sends the leftover smaller than batchSize. Its callback result is ignored because
        // nothing remains to stop.
        if (batch.isNotEmpty()) {
            onItemsLoaded(batch.toList())
            totalCount += batch.size
            batch.clear()
        }

        return totalCount
    }

    /**
     * Walks folders depth first, starting from the filtered root listing. One batch collects files
     * across folders, and one shouldContinue flag is shared by the root loop and the nested
     * traverse, so a false from the callback halts every level.
     */
    private suspend fun streamFilesRecursively(
        dav: WebDav,
        basePath: String,
        url: URL,
        filter: ((NetworkFile) -> Boolean)?,
        onItemsLoaded: suspend (List<NetworkFile>) -> Boolean,
        batchSize: Int = 100
    ): Int {
        val batch = mutableListOf<NetworkFile>()
        var totalCount = 0
        var shouldContinue = true

        // Lists dirPath, a server href, joined to basePath, which holds only scheme, host and
        // port. It recurses into each child folder. The ignored-name check is applied only to the
        // root listing.
        suspend fun traverse(dirPath: String) {
            if (!shouldContinue) return

            val subResources = sardine
                .list(basePath + if (dirPath.startsWith("/")) dirPath else "/$dirPath", 1)

            for (resource in subResources) {
                if (!shouldContinue) break
                // The listing includes the folder itself; without this skip, traverse would be
                // called on the same folder again and never finish.
                if (resource.href.toString() == dirPath) continue

                if (resource.isDirectory) {
                    traverse(resource.href.toString())
                } else {
                    val file = NetworkFile(
                        remote = dav,
                        path = basePath + resource.href,
                        name = resource.name,
                        isDirectory = resource.isDirectory,
                        size = resource.contentLength,
                        mimeType = FileExtensions.getExtension(resource.name),
                        lastModified = resource.modified?.time ?: 0L
                    )
                    // Filtered-out files are skipped without ending the folder loop.
                    if (filter != null && !filter(file)) continue

                    batch += file

                    if (batch.size >= batchSize) {
                        // The callback's answer is kept and checked at the start of traverse and
                        // at each loop step.
                        shouldContinue = onItemsLoaded(batch.toList())
                        totalCount += batch.size
                        batch.clear()
                    }
                }
            }
        }

        // Start from root
        val resources = sardine
            .list(dav.url + if (dav.path.startsWith("/")) dav.path else "/${dav.path}", 1)
            .apply {
                // Drop the listed folder itself and ignored files
                removeAll { res ->
                    res.path.removeSuffix("/").removePrefix("/") == dav.path.removeSuffix("/").removePrefix("/") ||
                        res.path.removeSuffix("/").removePrefix("/") == (url.path + dav.path).removeSuffix("/").removePrefix("/") ||
                        isIgnoredFileName(res.name)
                }
            }

        // Root entries are handled like traverse entries, except that they have already passed the
        // self and ignored-name filter.
        for (res in resources) {
            if (!shouldContinue) break
            if (res.isDirectory) {
                traverse(res.href.toString())
            } else {
                val file = NetworkFile(
                    remote = dav,
                    path = basePath + res.href,
                    name = res.name,
                    isDirectory = res.isDirectory,
                    size = res.contentLength,
                    mimeType = FileExtensions.getExtension(res.name),
                    lastModified = res.modified?.time ?: 0L
                )
                if (filter != null && !filter(file)) continue

                batch += file

                if (batch.size >= batchSize) {
                    shouldContinue = onItemsLoaded(batch.toList())
                    totalCount += batch.size
                    batch.clear()
                }
            }
        }

        // Flushes the files left over from all folders together.
        if (batch.isNotEmpty()) {
            onItemsLoaded(batch.toList())
            totalCount += batch.size
            batch.clear()
        }

        return totalCount
    }


    /**
     * Blocking, eager counterpart of traverse used by getItems. It returns every file below
     * dirPath in listing order. No filter is applied and names are not checked for being ignored.
     */
    private fun listRecursively(
        dav: WebDav,
        basePath: String,
        dirPath: String
    ): MutableList<NetworkFile> {
        val results = mutableListOf<NetworkFile>()

        val subResources = sardine
            .list(basePath + if (dirPath.startsWith("/")) dirPath else "/$dirPath", 1)

        for (resource in subResources) {
            // Skips the folder's own entry so the recursion does not revisit it.
            if (resource.href.toString() == dirPath) continue

            if (resource.isDirectory) {
                results += listRecursively(dav, basePath, resource.href.toString())
            } else {
                results += NetworkFile(
                    remote = dav,
                    path = basePath + resource.href,
                    name = resource.name,
                    isDirectory = resource.isDirectory,
                    size = resource.contentLength,
                    mimeType = FileExtensions.getExtension(resource.name),
                    lastModified = resource.modified?.time ?: 0L
                )
            }
        }

        return results
    }


    /**
     * Plain OkHttpSardine with its default HTTP client; credentials are set later, per call.
     */
    private fun createSardine(): OkHttpSardine {
        return OkHttpSardine()
    }


    /**
     * Uses the interface's default connection check.
     */
    override suspend fun checkConnection(remoteApi: WebDav) = super.checkConnection(remoteApi)

    override suspend fun loadSource(remoteApi: WebDav) = TODO("Not yet implemented")

    override suspend fun getFileDirItems(remoteApi: WebDav): Result<List<NetworkFile>> {
        return try {
            // The stored password is decrypted before being set on the shared client.
            sardine.setCredentials(remoteApi.user, remoteApi.passwd.decrypt())
            withContext(Dispatchers.IO) {
                withTimeout(15_000L) { // 15 second timeout for directory listing
                    val url = URL(remoteApi.url)

                    val resources = sardine
                        .list(remoteApi.url + if (remoteApi.path.startsWith("/")) remoteApi.path else "/${remoteApi.path}", 1)
                        .apply {
                            // Drop the listed folder itself
                            removeAll { res ->
                                res.path.removeSuffix("/").removePrefix("/") == remoteApi.path.removeSuffix("/").removePrefix("/") ||
                                    res.path.removeSuffix("/").removePrefix("/") == (url.path + remoteApi.path).removeSuffix("/").removePrefix("/")
                            }
                        }

                    // Unlike getItems, the path has no scheme or host and no trailing slash.
                    resources.map { res ->
                        val path = res.path
                            .removePrefix(url.path)
                            .removeSuffix("/")

                        // Folders get an empty mimeType instead of an extension lookup.
                        val ext = if (res.isDirectory) "" else FileExtensions.getExtension(res.name)

                        NetworkFile(
                            remote = remoteApi,
                            path = path,
                            name = res.name,
                            isDirectory = res.isDirectory,
                            size = res.contentLength,
                            mimeType = ext,
                            lastModified = res.modified?.time ?: 0L
                        )
                    }
                }
            }.let { Result.success(it) }

        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a subclass of Exception, so it has to be caught
            // first to get its own message.
            e.printStackTrace()
            Result.failure(Exception("WebDAV directory listing timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * Returns files under remoteApi.path, either from the direct listing or from all subfolders.
     * The filter runs on the combined list before any callback would see it.
     */
    override suspend fun getItems(
        remoteApi: WebDav,
        recursive: Boolean,
        filter: ((NetworkFile) -> Boolean)?
    ): Result<List<NetworkFile>> {
        // Credentials and URL parsing run outside the try, so a malformed URL throws from this
        // call instead of becoming Result.failure.
        sardine.setCredentials(remoteApi.user, remoteApi.passwd.decrypt())
        val url = URL(remoteApi.url)
        val urlWithoutPath = url.toString().removeSuffix(url.path)

        return try {
            withContext(Dispatchers.IO) {
                withTimeout(30_000L) {
                    val resources = sardine
                        .list(remoteApi.url + if (remoteApi.path.startsWith("/")) remoteApi.path else "/${remoteApi.path}", 1)
                        .apply {
                            // Drop the listed folder itself and ignored files
                            removeAll { res ->
                                res.path.removeSuffix("/").removePrefix("/") == remoteApi.path.removeSuffix("/").removePrefix("/") ||
                                    res.path.removeSuffix("/").removePrefix("/") == (url.path + remoteApi.path).removeSuffix("/").removePrefix("/") ||
                                    isIgnoredFileName(res.name)
                            }
                        }

                    val allFiles = mutableListOf<NetworkFile>()

                    // An empty listing after filtering counts as a failure rather than as an empty
                    // success.
                    if (resources.isNotEmpty()) {
                        if (recursive) {
                            resources.forEach { res ->
                                if (res.isDirectory) {
                                    allFiles += listRecursively(
                                        dav = remoteApi,
                                        basePath = urlWithoutPath,
                                        dirPath = res.href.toString()
                                    )
                                } else {
                                    allFiles += NetworkFile(
                                        remote = remoteApi,
                                        path = urlWithoutPath + res.href,
                                        name = res.name,
                                        isDirectory = res.isDirectory,
                                        size = res.contentLength,
                                        mimeType = FileExtensions.getExtension(res.name),
                                        lastModified = res.modified?.time ?: 0L
                                    )
                                }
                            }
                        } else {
                            // Folders are included here and removed by the filtering step below.
                            allFiles += resources.map { res ->
                                NetworkFile(
                                    remote = remoteApi,
                                    path = urlWithoutPath + res.href,
                                    name = res.name,
                                    isDirectory = res.isDirectory,
                                    size = res.contentLength,
                                    mimeType = FileExtensions.getExtension(res.name),
                                    lastModified = res.modified?.time ?: 0L
                                )
                            }
                        }
                    } else {
                        return@withTimeout Result.failure<List<NetworkFile>>(
                            Exception("No content found.")
                        )
                    }

                    // Files the filter rejects are dropped, and folders are always dropped, so the
                    // result holds only files. With filter null, every non-folder entry is kept.
                    val filteredFiles = mutableListOf<NetworkFile>()
                    allFiles.forEach { file ->
                        if (filter != null) {
                            if (filter(file)) {
                                // Apply filter: only add if it's not a directory
                                if (!file.isDirectory) {
                                    filteredFiles.add(file)
                                }
                            }
                        } else {
                            // No filter: only add if it's not a directory
                            if (!file.isDirectory) {
                                filteredFiles.add(file)
                            }
                        }
                    }

                    Result.success(filteredFiles)


                }
            }

        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result.failure(Exception("WebDAV operation timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    override suspend fun getItemsAsPagingSource(
        remoteApi: WebDav,
        recursive: Boolean,
        filter: ((NetworkFile) -> Boolean)?,
        pageSize: Int,
        sortRule: Int
    ): PagingSource<Int, Any> {
        // Delegates to the interface's default paging source.
        return super.getItemsAsPagingSource(remoteApi, recursive, filter, pageSize, sortRule)
    }

    /**
     * Streams files in batches through the helpers above and returns the total delivered. The
     * 30-second limit covers the whole walk, including time spent in onItemsLoaded.
     */
    override suspend fun getItemsStreaming(
        remoteApi: WebDav,
        recursive: Boolean,
        filter: ((NetworkFile) -> Boolean)?,
        onItemsLoaded: suspend (List<NetworkFile>) -> Boolean
    ): Result<Int> {
        // Set before the try, like getItems, so the helpers list with this server's credentials.
        sardine.setCredentials(remoteApi.user, remoteApi.passwd.decrypt())
        val url = URL(remoteApi.url)
        val urlWithoutPath = url.toString().removeSuffix(url.path)

        return try {
            val totalCount = withContext(Dispatchers.IO) {
                withTimeout(30_000L) {
                    if (recursive) {
                        // Both helpers receive the same host-only base for building file paths and
                        // the parsed URL for matching the folder's own entry.
                        streamFilesRecursively(remoteApi, urlWithoutPath, url, filter, onItemsLoaded)
                    } else {
                        streamFiles(remoteApi, urlWithoutPath, url, filter, onItemsLoaded)
                    }
                }
            }
            Result.success(totalCount)
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result.failure(Exception("WebDAV operation timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    override suspend fun getItemsCount(
        remoteApi: WebDav,
        recursive: Boolean,
        filter: ((NetworkFile) -> Boolean)?
    ): Result<Int> {
        // Delegates counting to the interface's default.
        return super.getItemsCount(remoteApi, recursive, filter)
    }

    override fun getPager(
        remoteApi: WebDav,
        recursive: Boolean,
        filter: ((NetworkFile) -> Boolean)?,
        batchSize: Int
    ): (() -> PagingSource<Int, Any>)? {
        // Delegates pager creation to the interface's default.
        return  super.getPager(remoteApi, recursive, filter, batchSize)
    }


}
