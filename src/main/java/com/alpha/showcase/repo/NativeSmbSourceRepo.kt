package com.alpha.showcase.repo

import androidx.paging.PagingSource
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.showcase.device.server.MimeTypes
import com.alpha.showcase.utils.decrypt
import com.alpha.showcase.utils.isIgnoredFileName
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.SmbConfig
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.connection.Connection
import com.hierynomus.smbj.session.Session
import com.hierynomus.smbj.share.DiskShare
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * SMB source implementation using the smbj library (native SMB protocol).
 */
class NativeSmbSourceRepo : SourceRepository<Smb, NetworkFile>, RemoteSourceFetcher<Smb> {
    /**
     * The four fields hold one connection at a time and are shared by every listing method. They
     * are set in initConnection and reset to null in closeConnection, so any listing on an
     * instance has to run between those two calls.
     */
    internal var client: SMBClient? = null
    internal var connection: Connection? = null
    internal var session: Session? = null
    internal var share: DiskShare? = null

    /**
     * Get the first segment (the share name) from a full path.
     * e.g., "/share/folder/file.txt" -> "share"
     */
    internal fun getParentDirectory(path: String): String {
        // Both ends are trimmed, so "/photos/" and "photos" give the same share name. With no
        // slash left, the whole remainder is the share: "/photos" gives "photos" and "/" gives "".
        val trimmed = path.removePrefix("/").removeSuffix("/")
        return if (trimmed.contains("/")) {
            trimmed.substringBefore("/")
        } else {
            trimmed.ifEmpty { "" }
        }
    }

    /**
     * Get the path below the first segment (the path inside the share).
     * e.g., "/share/folder/file.txt" -> "folder/file.txt"
     */
    internal fun getLastSegment(path: String): String {
        // Only the leading slash is removed, so a path with no second segment yields "", the share
        // root. For example, "/photos" gives "" and "/photos/2020/a" gives "2020/a".
        val trimmed = path.removePrefix("/")
        return if (trimmed.contains("/")) {
            trimmed.substringAfter("/")
        } else {
            ""
        }
    }

    /**
     * This must run before any listing, because the listing methods dereference share with !!. The
     * timeout is applied in milliseconds to smbj requests, and the stored password is decrypted
     * only here.
     */
    private suspend fun initConnection(smb: Smb, readTimeout: Long) = withContext(Dispatchers.IO) {
        val config = SmbConfig.builder()
            .withTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .build()
        val smbClient = SMBClient(config)
        client = smbClient
        val smbConnection = smbClient.connect(smb.host, smb.port)
        connection = smbConnection
        val smbSession = smbConnection.authenticate(
            AuthenticationContext(smb.user, smb.passwd.decrypt().toCharArray(), null)
        )
        session = smbSession
        // The share is the first path segment. The cast throws ClassCastException when that share
        // is not a disk share. At the server root there is no share to connect.
        getParentDirectory(smb.path).takeIf { it.isNotBlank() }?.let { share = smbSession.connectShare(it) as DiskShare }
    }

    internal suspend fun listFilesAndDirs(smb: Smb): List<NetworkFile> {
        val shareName = getParentDirectory(smb.path)
        val directoryPath = getLastSegment(smb.path)
        return try {
            withContext(Dispatchers.IO) {
                // Lists only the single directory named by directoryPath, so this call does not
                // recurse.
                share!!.list(directoryPath)
                    .filterNot { isIgnoredFileName(it.fileName) }
                    .map { info ->
                        val isDirectory = info.fileAttributes.toInt() shr 4 and 1 == 1
                        // At the share root directoryPath is empty, so the bare name is used
                        // instead of one with a leading slash.
                        val filePath = if (directoryPath.isEmpty()) info.fileName else "$directoryPath/${info.fileName}"
                        NetworkFile(
                            smb,
                            "smb://${smb.host}:${smb.port}/$shareName/$filePath",
                            info.fileName,
                            isDirectory,
                            info.endOfFile,
                            MimeTypes.getMimeType(info.fileName),
                            info.lastWriteTime.toEpochMillis()
                        )
                    }
            }
        } catch (e: Exception) {
            // The error is logged and rethrown, so the caller's Result handling still sees it.
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Recursively lists all files (non-directories) under the given [smb] root.
     * Skips ignored file names.
     */
    internal suspend fun listFilesRecursively(smb: Smb): List<NetworkFile> {
        // Results from every depth go into this one list. Subdirectory contents are appended where
        // they are met, so the order is depth-first in the server's listing order.
        val files = mutableListOf<NetworkFile>()
        val shareName = getParentDirectory(smb.path)
        val directoryPath = getLastSegment(smb.path)

        withContext(Dispatchers.IO) {
            for (files_ in share!!.list(directoryPath)) {
                if (isIgnoredFileName(files_.fileName)) continue
                val isDirectory = files_.fileAttributes.toInt() shr 4 and 1 == 1
                // Use directoryPath directly (not appended again)
                val newPath = if (directoryPath.isEmpty()) files_.fileName else "$directoryPath/${files_.fileName}"
                if (isDirectory) {
                    // Recurse into subdirectory with correct path format
                    val subDirSmb = smb.copy(path = "/$shareName/$newPath")
                    files.addAll(listFilesRecursively(subDirSmb))
                } else {
                    val file = NetworkFile(
                        smb,
                        "smb://${smb.host}:${smb.port}/$shareName/$newPath",
                        files_.fileName,
                        false,
                        files_.endOfFile,
                        MimeTypes.getMimeType(files_.fileName),
                        files_.lastWriteTime.toEpochMillis()
                    )
                    files.add(file)
                }
            }
        }

        return files
    }

    /**
     * Streams files using batch processing for faster initial display.
     * Files are emitted in batches via the onBatch callback as they are discovered.
     */
    suspend fun streamFiles(
        smb: Smb,
        filter: ((NetworkFile) -> Boolean)?,
        onBatch: suspend (List<NetworkFile>) -> Boolean,
        batchSize: Int = 100
    ): Int {
        // Only the top directory is listed and its subdirectories are dropped. The whole listing
        // is read before the first batch is sent.
        val allFiles = listFilesAndDirs(smb).filterNot { it.isDirectory }
        val currentBatch = mutableListOf<NetworkFile>()
        var totalCount = 0

        for (file in allFiles) {
            if (filter == null || filter.invoke(file)) {
                currentBatch.add(file)
                if (currentBatch.size >= batchSize) {
                    // A copy is passed because currentBatch is cleared right after, so the
                    // callback may keep the list it receives.
                    val shouldContinue = onBatch(currentBatch.toList())
                    totalCount += currentBatch.size
                    currentBatch.clear()
                    // The batch is counted before stopping, so the total includes the batch on
                    // which the callback returned false. After the break the buffer is already
                    // empty, so the final flush below sends nothing more.
                    if (!shouldContinue) break
                }
            }
        }

        // Emit remaining files
        if (currentBatch.isNotEmpty()) {
            onBatch(currentBatch.toList())
            totalCount += currentBatch.size
            currentBatch.clear()
        }

        return totalCount
    }

    /**
     * Recursively streams files using batch processing.
     * Walks the entire directory tree and emits files in batches for faster initial display.
     */
    suspend fun streamFilesRecursively(
        smb: Smb,
        filter: ((NetworkFile) -> Boolean)?,
        onBatch: suspend (List<NetworkFile>) -> Boolean,
        batchSize: Int = 100
    ): Int {
        // These locals are captured by the nested traverseDirectory, so one buffer, one count and
        // one stop flag span every level of the recursion.
        val currentBatch = mutableListOf<NetworkFile>()
        var totalCount = 0
        var shouldContinue = true

        suspend fun traverseDirectory(currentSmb: Smb) {
            // The flag is checked on entry and on each loop entry. A false from the callback
            // therefore unwinds every open directory level, not just the current one.
            if (!shouldContinue) return

            val shareName = getParentDirectory(currentSmb.path)
            val directoryPath = getLastSegment(currentSmb.path)

            // No dispatcher switch happens here; getItemsStreaming runs this inside
            // Dispatchers.IO.
            for (file in share!!.list(directoryPath)) {
                if (!shouldContinue) break
                if (isIgnoredFileName(file.fileName)) continue
                val isDirectory = file.fileAttributes.toInt() shr 4 and 1 == 1
                val filePath = if (directoryPath.isEmpty()) file.fileName else "$directoryPath/${file.fileName}"

                if (isDirectory) {
                    val subDirSmb = currentSmb.copy(path = "/$shareName/$filePath")
                    traverseDirectory(subDirSmb)
                } else {
                    val networkFile = NetworkFile(
                        currentSmb,
                        "smb://${currentSmb.host}:${currentSmb.port}/$shareName/$filePath",
                        file.fileName,
                        false,
                        file.endOfFile,
                        MimeTypes.getMimeType(file.fileName),
                        file.lastWriteTime.toEpochMillis()
                    )

                    if (filter == null || filter.invoke(networkFile)) {
                        currentBatch.add(networkFile)
                        if (currentBatch.size >= batchSize) {
                            // This is the only place the stop flag is set, so traversal halts
                            // right after a full batch for which the callback returned false.
                            shouldContinue = onBatch(currentBatch.toList())
                            totalCount += currentBatch.size
                            currentBatch.clear()
                        }
                    }
                }
            }
        }

        traverseDirectory(smb)

        // Emit remaining files
        if (currentBatch.isNotEmpty()) {
            // Unlike the full batches, the return value of this final send is not stored.
            onBatch(currentBatch.toList())
            totalCount += currentBatch.size
            currentBatch.clear()
        }

        return totalCount
    }

    @Suppress("SameParameterValue")
    private suspend fun closeConnection() {
        // The outer try only logs. The finally block nulls every field even when a close throws,
        // so the next initConnection starts from empty handles.
        try {
            withContext(Dispatchers.IO) {
                try {
                    // Handles are closed from innermost to outermost: share, session, connection,
                    // then client. If one close throws, the later ones in this block are skipped.
                    share?.close()
                    session?.close()
                    connection?.close()
                    client?.close()
                } finally {
                    // A close that throws on a broken link still lets the client drop its connections.
                    runCatching { client?.close() }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            share = null
            session = null
            connection = null
            client = null
        }
    }

    //    *********************  Override SourceRepository methods  ********************

    override suspend fun checkConnection(smb: Smb): Result<Any> =
        super.checkConnection(smb)

    /**
     * The listing is delegated to itemsFilesWithTimeout with this repository. The connection is
     * opened first and closed in finally on every outcome.
     */
    override suspend fun getItems(
        smb: Smb,
        isRecursive: Boolean,
        filter: ((NetworkFile) -> Boolean)?
    ): Result<List<NetworkFile>> {
        return try {
            // 15_000 ms becomes the smbj timeout for the requests made during this call.
            initConnection(smb, 15_000)
            val files = withContext(Dispatchers.IO) {
                itemsFilesWithTimeout(isRecursive, this@NativeSmbSourceRepo, smb)
            }
            // The filter runs after the full listing. The flat listing keeps files only, as the
            // other network sources do.
            Result.success(files.filter { filter?.invoke(it) ?: true })
        } catch (e: TimeoutCancellationException) {
            // This branch has to come before the general Exception branch, because
            // TimeoutCancellationException is itself an Exception subtype and would otherwise be
            // reported unchanged.
            e.printStackTrace()
            Result.failure(Exception("SMB operation timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        } finally {
            closeConnection()
        }
    }

    override fun getPager(
        smb: Smb,
        isRecursive: Boolean,
        filter: ((NetworkFile) -> Boolean)?,
        pageSize: Int
    ): (() -> PagingSource<Int, Any>)? = super.getPager(smb, isRecursive, filter, pageSize)

    /**
     * Streams items in batches.
     * Updates UI as items are discovered via the callback.
     *
     * @param smb The Smb configuration
     * @param isRecursive Whether to scan recursively
     * @param filter Optional filter function
     * @param onBatch Callback invoked for each batch of items discovered
     * @return Result containing the total count of items
     */
    override suspend fun getItemsStreaming(
        smb: Smb,
        isRecursive: Boolean,
        filter: ((NetworkFile) -> Boolean)?,
        onBatch: suspend (List<NetworkFile>) -> Boolean
    ): Result<Int> {
        // Returns the number of matched files sent to onBatch, including a batch after which the
        // callback asked to stop. An error after some batches still yields a failure, even though
        // those batches were already delivered.
        return try {
            initConnection(smb, 15_000)
            val totalCount = withContext(Dispatchers.IO) {
                if (isRecursive) {
                    streamFilesRecursively(smb, filter, onBatch)
                } else {
                    streamFiles(smb, filter, onBatch)
                }
            }
            Result.success(totalCount)
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result.failure(Exception("SMB operation timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        } finally {
            closeConnection()
        }
    }

    override suspend fun loadSource(smb: Smb): Result<Unit> = TODO("Not yet implemented")

    suspend fun getFileInfo(smb: Smb): Nothing = TODO("Not yet implemented")

    override suspend fun getFileDirItems(smb: Smb): Result<List<NetworkFile>> {
        return try {
            initConnection(smb, 15_000)
            val files = withContext(Dispatchers.IO) {
                // Unlike getItems, this call wraps the whole listing in a 15-second coroutine
                // timeout, in addition to the smbj timeout set in initConnection.
                withTimeout(15_000) {
                    fileDirItemsFiles(this@NativeSmbSourceRepo, smb)
                }
            }
            Result.success(files)
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result.failure(Exception("SMB directory listing timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        } finally {
            closeConnection()
        }
    }
}
