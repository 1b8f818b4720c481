/*
 * Lists files on an FTP server as NetworkFile records, either as one complete list or in pages
 * handed to a callback. Each public operation first runs initConnection to open a fresh connection
 * into the single ftpClient field. It then makes the configured path start with "/" and runs one
 * private listing helper on the IO dispatcher under a timeout. A finally block always calls
 * closeConnection. The helpers dereference ftpClient with !!, so they may only run between
 * initConnection and closeConnection. Exceptions raised inside an operation, timeouts included,
 * come back as Result.failure instead of being thrown.
 */
package com.alpha.showcase.repo

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.showcase.utils.FileExtensions
import com.alpha.showcase.utils.decrypt
import com.alpha.showcase.utils.isIgnoredFileName
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient

/**
 * Holds at most one client at a time, and every operation replaces it with a new instance.
 */
class NativeFtpSourceRepo : SourceRepository<Ftp, NetworkFile>,
 RemoteSourceFetcher<Ftp> {
    /**
     * Null outside an operation: initConnection sets it and closeConnection always resets it to
     * null.
     */
    private var ftpClient: FTPClient? = null

    /**
     * Connect, login and setup must all finish within timeout milliseconds, and the same value
     * serves as the client's connect and default socket timeout. For example, 15000 ms fits an Int
     * unchanged.
     */
    private suspend fun initConnection(remoteApi: Ftp, timeout: Long) {
        withTimeout(timeout) {
            withContext(Dispatchers.IO) {
                // Create a new FTPClient instance
                ftpClient = FTPClient()

                // Connect and login with timeout
                ftpClient!!.setConnectTimeout(timeout.toInt())
                ftpClient!!.setDefaultTimeout(timeout.toInt())

                // Sets UTF-8 on the control channel before connecting, so the greeting, commands
                // and listed names are read and written in UTF-8.
                ftpClient!!.setControlEncoding(StandardCharsets.UTF_8.name())

                ftpClient!!.connect(remoteApi.host, remoteApi.port)
                // Logs in with the decrypted stored password. If the server refuses, check throws
                // IllegalStateException carrying the server's trimmed reply text, and the calling
                // operation turns it into Result.failure.
                check(ftpClient!!.login(remoteApi.user, remoteApi.passwd.decrypt())) { ftpClient!!.replyString.trim() }

                // Enter passive mode for data transfer
                ftpClient!!.enterLocalPassiveMode()

                // Set the file type to binary
                ftpClient!!.setFileType(FTP.BINARY_FILE_TYPE)

                // Enable UTF-8
                try {
                    // sendCommand reports a rejection only through its reply code, which is not
                    // checked here. Only a thrown exception is caught and printed, so setup
                    // continues either way.
                    ftpClient!!.sendCommand("OPTS UTF8 ON")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Returns only the regular files directly inside path. Directories, other entry types and
     * names matching isIgnoredFileName are left out.
     */
    private fun listFiles(ftp: Ftp, path: String): List<NetworkFile> {
        val networkFiles = mutableListOf<NetworkFile>()
        val files = ftpClient!!.listFiles(path)

        for (file in files) {
            val isFileIgnored = isIgnoredFileName(file.name)
            if (!isFileIgnored) {
                if (!file.isFile) continue

                // Joins without doubling the slash: "/photos" plus "a.jpg" gives "/photos/a.jpg",
                // and "/" plus "a.jpg" gives "/a.jpg".
                val fullPath = if (path.endsWith("/")) "${path}${file.name}" else "$path/${file.name}"
                val uri =
                    "ftp://${ftp.host}:${ftp.port}${fullPath}"

                // Entries whose listing has no parsable date get the current time instead.
                val timestamp =
                    file.timestamp?.timeInMillis ?: System.currentTimeMillis()

                networkFiles.add(
                    NetworkFile(
                        ftp,
                        uri,
                        file.name,
                        false,
                        file.size,
                        FileExtensions.getExtension(file.name), timestamp
                    )
                )
            }

        }
        return networkFiles
    }

    private fun listDirItems(ftp: Ftp, path: String): List<NetworkFile> {
        val networkFiles = mutableListOf<NetworkFile>()
        val files = ftpClient!!.listFiles(path)

        for (file in files) {
            val isFileIgnored = isIgnoredFileName(file.name)
            if (!isFileIgnored) {
                val fullPath = if (path.endsWith("/")) "${path}${file.name}" else "$path/${file.name}"


                val uri = if (file.isDirectory) fullPath else "ftp://${ftp.host}:${ftp.port}${fullPath}"

                val fileExt = if (file.isDirectory) "" else FileExtensions.getExtension(file.name)

                val timestamp =
                    file.timestamp?.timeInMillis ?: System.currentTimeMillis()

                networkFiles.add(
                    NetworkFile(
                        ftp,
                        uri,
                        file.name,
                        file.isDirectory,
                        file.size,
                        fileExt, timestamp
                    )
                )
            }

        }
        return networkFiles
    }


    /**
     * Walks depth-first and sends one LIST per directory visited. Only files are returned, because
     * directories contribute only their contents.
     */
    private fun listFilesRecursively(ftp: Ftp, path: String): List<NetworkFile> {
        val networkFiles = mutableListOf<NetworkFile>()
        val files = ftpClient!!.listFiles(path)

        for (file in files) {
            val isFileIgnored = isIgnoredFileName(file.name)
            if (!isFileIgnored) {

                val fullPath = if (path.endsWith("/")) "${path}${file.name}" else "$path/${file.name}"

                if (file.isDirectory) {
                    networkFiles.addAll(listFilesRecursively(ftp, fullPath))
                } else if (file.isFile) {
                    val uri =
                        "ftp://${ftp.host}:${ftp.port}${fullPath}"

                    val timestamp =
                        file.timestamp?.timeInMillis ?: System.currentTimeMillis()

                    networkFiles.add(
                        NetworkFile(
                            ftp,
                            uri,
                            file.name,
                            false,
                            file.size,
                            FileExtensions.getExtension(file.name), timestamp
                        )
                    )
                }
            }
        }
        return networkFiles
    }
    
    /**
     * Streaming version for non-recursive FTP listing
     */
    private suspend fun streamFiles(
        ftp: Ftp, 
        path: String,
        filter: ((NetworkFile) -> Boolean)?,
        onItemsLoaded: suspend (List<NetworkFile>) -> Boolean,
        pageSize: Int = 100
    ): Int {
        // Matching files collect here and are passed to onItemsLoaded in pages of pageSize. The
        // callback gets a copy, because the buffer is cleared and reused.
        val buffer = mutableListOf<NetworkFile>()
        var totalProcessed = 0
        
        // The whole directory listing is fetched before any page is emitted, so paging limits
        // callback batch size, not the size of the server request.
        val files = ftpClient!!.listFiles(path)
        for (file in files) {
            val isFileIgnored = isIgnoredFileName(file.name)
            if (!isFileIgnored && file.isFile) {
                val fullPath = if (path.endsWith("/")) "${path}${file.name}" else "$path/${file.name}"
                val uri = "ftp://${ftp.host}:${ftp.port}${fullPath}"
                
                val timestamp = file.timestamp?.timeInMillis ?: System.currentTimeMillis()
                
                val networkFile = NetworkFile(
                    ftp,
                    uri,
                    file.name,
                    false,
                    file.size,
                    FileExtensions.getExtension(file.name),
                    timestamp
                )
                
                if (filter == null || filter(networkFile)) {
                    buffer.add(networkFile)
                    
                    // With 250 matching files and pageSize 100, the callback receives 100, then
                    // 100, then the final 50 from the tail flush, and the method returns 250.
                    if (buffer.size >= pageSize) {
                        val shouldContinue = onItemsLoaded(buffer.toList())
                        totalProcessed += buffer.size
                        buffer.clear()
                        
                        // A false return from the callback stops the scan after the current page
                        // is counted. For example, false on the first page returns 100.
                        if (!shouldContinue) break
                    }
                }
            }
        }
        
        // The buffer is empty after an early stop, so this flush only delivers the final partial
        // page of a complete scan.
        if (buffer.isNotEmpty()) {
            onItemsLoaded(buffer.toList())
            totalProcessed += buffer.size
            buffer.clear()
        }
        
        return totalProcessed
    }
    
    /**
     * Streaming version for recursive FTP directory traversal
     */
    private suspend fun streamFilesRecursively(
        ftp: Ftp,
        path: String,
        filter: ((NetworkFile) -> Boolean)?,
        onItemsLoaded: suspend (List<NetworkFile>) -> Boolean,
        pageSize: Int = 100
    ): Int {
        // The local traverse function shares these three variables across every recursion level,
        // so one buffer and one stop flag cover the whole tree.
        val buffer = mutableListOf<NetworkFile>()
        var totalProcessed = 0
        var shouldContinue = true
        
        suspend fun traverse(currentPath: String) {
            // Checked on entry and on each entry in the loop, so a false from the callback unwinds
            // every pending level without issuing further LIST commands.
            if (!shouldContinue) return
            
            val files = ftpClient!!.listFiles(currentPath)
            for (file in files) {
                if (!shouldContinue) break
                
                val isFileIgnored = isIgnoredFileName(file.name)
                if (isFileIgnored) continue
                
                val fullPath = if (currentPath.endsWith("/")) "${currentPath}${file.name}" 
                    else "$currentPath/${file.name}"
                
                if (file.isDirectory) {
                    traverse(fullPath)
                } else if (file.isFile) {
                    val uri = "ftp://${ftp.host}:${ftp.port}${fullPath}"
                    val timestamp = file.timestamp?.timeInMillis ?: System.currentTimeMillis()
                    
                    val networkFile = NetworkFile(
                        ftp,
                        uri,
                        file.name,
                        false,
                        file.size,
                        FileExtensions.getExtension(file.name),
                        timestamp
                    )
                    
                    if (filter == null || filter(networkFile)) {
                        buffer.add(networkFile)
                        
                        if (buffer.size >= pageSize) {
                            // Unlike the flat version, the loop does not break here. The flag
                            // stops this loop on its next check and also stops every enclosing
                            // call.
                            shouldContinue = onItemsLoaded(buffer.toList())
                            totalProcessed += buffer.size
                            buffer.clear()
                        }
                    }
                }
            }
        }
        
        traverse(path)
        
        // No further callback follows this flush, so its return value is not used.
        if (buffer.isNotEmpty()) {
            onItemsLoaded(buffer.toList())
            totalProcessed += buffer.size
            buffer.clear()
        }
        
        return totalProcessed
    }

    /**
     * Errors from logout or disconnect are printed and swallowed, so this cleanup never fails the
     * operation that called it.
     */
    private suspend fun closeConnection() {
        try {
            withContext(Dispatchers.IO) {
                try {
                    ftpClient?.logout()
                } finally {
                    // Runs even if logout throws, so the socket is closed whenever a client
                    // exists. A null client makes both calls no-ops.
                    ftpClient?.disconnect()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Always clears the field, including after a failed connect where initConnection had
            // already assigned the client.
            ftpClient = null
        }
    }

    override suspend fun loadSource(remoteApi: Ftp): Result<Unit> = TODO("Not yet implemented")

    suspend fun getItem(remoteApi: Ftp): Nothing {
        TODO("Not yet implemented")
    }

    override suspend fun getFileDirItems(
        remoteApi: Ftp
    ): Result<List<NetworkFile>> {
        return try {
            val timeout = 15000L // 15 seconds
            
            // Initialize the connection
            initConnection(remoteApi, timeout)
            // Paths without a leading slash get one: "photos" becomes "/photos", and an empty path
            // becomes "/".
            val path = if (remoteApi.path.startsWith("/")) remoteApi.path else "/" + remoteApi.path

            // The listing gets its own 15-second budget, separate from the one used for
            // connecting.
            val files = withTimeout(timeout) {
                withContext(Dispatchers.IO) {
                    listDirItems(remoteApi, path)
                }
            }
            
            Result.success(files)
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result.failure(Exception("FTP directory listing timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        } finally {
            // Close the connection
            closeConnection()
        }
    }

    override suspend fun getItems(
        remoteApi: Ftp,
        recursive: Boolean,
        filter: ((NetworkFile) -> Boolean)?
    ): Result<List<NetworkFile>> {
        return try {
            val timeout = 15000L // 15 seconds
            
            // Initialize the connection
            initConnection(remoteApi, timeout)
            val path = if (remoteApi.path.startsWith("/")) remoteApi.path else "/" + remoteApi.path

            // Use a longer timeout for file listing
            val listTimeout = 30000L // 30 seconds
            
            // Connecting is capped at 15 seconds and listing separately at 30, because a recursive
            // walk can issue many LIST commands.
            val files = withContext(Dispatchers.IO) {
                withTimeout(listTimeout) {
                    if (recursive) {
                        listFilesRecursively(remoteApi, path)
                    } else {
                        listFiles(remoteApi, path)
                    }
                }
            }
            
            // Apply filter if provided
            val filteredItems = files.filter { filter?.invoke(it) ?: true }
            
            Result.success(filteredItems)
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result.failure(Exception("FTP operation timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        } finally {
            // Close the connection
            closeConnection()
        }
    }
    
    /**
     * Streaming version of getItems that uses callback instead of returning a list
     */
    override suspend fun getItemsStreaming(
        remoteApi: Ftp,
        recursive: Boolean,
        filter: ((NetworkFile) -> Boolean)?,
        onItemsLoaded: suspend (List<NetworkFile>) -> Boolean
    ): Result<Int> {
        return try {
            val timeout = 15000L // 15 seconds
            
            // Initialize the connection
            initConnection(remoteApi, timeout)
            val path = if (remoteApi.path.startsWith("/")) remoteApi.path else "/" + remoteApi.path
            
            // Use a longer timeout for file listing
            val listTimeout = 30000L // 30 seconds
            
            // The count is the number of items handed to onItemsLoaded, after filtering. Items
            // skipped because of an early stop are not included.
            val totalCount = withContext(Dispatchers.IO) {
                withTimeout(listTimeout) {
                    // Both streaming helpers run inside the 30-second listing timeout, including
                    // the time the callback itself spends on each page.
                    if (recursive) {
                        streamFilesRecursively(remoteApi, path, filter, onItemsLoaded)
                    } else {
                        // For non-recursive, stream directly from listFiles
                        streamFiles(remoteApi, path, filter, onItemsLoaded)
                    }
                }
            }
            
            Result.success(totalCount)
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result.failure(Exception("FTP operation timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        } finally {
            // Close the connection
            closeConnection()
        }
    }
}
