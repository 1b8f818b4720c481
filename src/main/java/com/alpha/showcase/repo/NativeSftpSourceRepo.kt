package com.alpha.showcase.repo

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.showcase.utils.FileExtensions
import com.alpha.showcase.utils.decrypt
import com.alpha.showcase.utils.isIgnoredFileName
import com.jcraft.jsch.Channel
import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.Vector

/**
 * Holds one JSch connection at a time in its fields, so each operation expects the connection from
 * its own initConnection call until its closeConnection runs.
 */
class NativeSftpSourceRepo : SourceRepository<Sftp, NetworkFile>, RemoteSourceFetcher<Sftp> {
    private var jsch: JSch? = null
    private var session: Session? = null
    /**
     * Every listing helper dereferences this with !!, so they may only run between initConnection
     * and closeConnection.
     */
    private var channel: ChannelSftp? = null

    /**
     * Builds the session from user, host and port, decrypts the stored password, then connects the
     * session and opens the "sftp" channel, all inside withTimeout; runCatching followed by
     * getOrThrow rethrows any failure, including the timeout, to the caller.
     */
    private suspend fun initConnection(remoteApi: Sftp, timeout:Long) {
        kotlin.runCatching {
            withContext(Dispatchers.IO) {
                withTimeout(timeout) {
                    jsch = JSch()
                    session = jsch!!.getSession(
                        remoteApi.user,
                        remoteApi.host,
                        remoteApi.port
                    )
                    session!!.setPassword(remoteApi.passwd.decrypt())
                    // With this setting the connection goes ahead without a known-hosts entry for
                    // the server.
                    session!!.setConfig("StrictHostKeyChecking", "no")
                    session!!.setConfig("file.encoding", "UTF-8")
                    // The same millisecond value is used as the socket timeout and as the connect
                    // timeout, so 15000 gives 15 seconds for each.
                    session!!.setTimeout(timeout.toInt())
                    session!!.connect(timeout.toInt())
                    // The channel is connected before it is stored as an SFTP channel
                    val openedChannel: Channel = session!!.openChannel("sftp")
                    openedChannel.connect(timeout.toInt())
                    // The channel is stored as ChannelSftp only after its connect call returns, so
                    // a failed connect leaves the field null.
                    channel = openedChannel as ChannelSftp
                    channel!!.setFilenameEncoding("UTF-8")
                }
            }
        }.getOrThrow()
    }


    /**
     * Lists one directory without descending; directories and entries that isIgnoredFileName
     * rejects are dropped, and only files are returned.
     */
    private fun listFiles(
        sftp: Sftp,
        path: String
    ):List<NetworkFile>{
        val list = mutableListOf<NetworkFile>()

        val files = channel!!.ls(path) as Vector<ChannelSftp.LsEntry>

        files.forEach { lsEntry ->
            if (isIgnoredFileName(lsEntry.filename)){
                return@forEach
            }
            if(!lsEntry.attrs.isDir){
                val itemPath = if (path.endsWith("/")) "$path${lsEntry.filename}" else "$path/${lsEntry.filename}"

                val finalPath = "sftp://${sftp.host}:${sftp.port}$itemPath"
                val size = lsEntry.attrs.size
                val extension = FileExtensions.getExtension(lsEntry.filename)
                // The SFTP modification time is in seconds and is scaled to milliseconds in Long
                // arithmetic, so 60 becomes 60000.
                val date = lsEntry.attrs.mTime * 1000L
                val ftp = NetworkFile(
                    sftp,
                    finalPath,
                    lsEntry.filename,
                    false,
                    size,
                    extension,
                    date
                )
                list.add(ftp)
            }
        }
        return list
    }
    /**
     * Lists one directory for browsing: unlike listFiles it keeps directories, marks them with
     * isDir and gives them an empty extension.
     */
    private fun listDirectory(
        sftp: Sftp,
        path: String
    ):List<NetworkFile>{
        val list = mutableListOf<NetworkFile>()

        val files = channel!!.ls(path) as Vector<ChannelSftp.LsEntry>

        files.forEach { lsEntry ->
            if (isIgnoredFileName(lsEntry.filename)){
                return@forEach
            }
            val itemPath = if (path.endsWith("/")) "$path${lsEntry.filename}" else "$path/${lsEntry.filename}"

            val finalPath = if(lsEntry.attrs.isDir){
                itemPath
            }else{
                "sftp://${sftp.host}:${sftp.port}$itemPath"
            }

                val isDir = lsEntry.attrs.isDir
                val size = lsEntry.attrs.size
                val extension = if(!lsEntry.attrs.isDir){
                    FileExtensions.getExtension(lsEntry.filename)
                }else{
                    ""
                }
                val date = lsEntry.attrs.mTime * 1000L
                val ftp = NetworkFile(
                    sftp,
                    finalPath,
                    lsEntry.filename,
                    isDir,
                    size,
                    extension,
                    date
                )
                list.add(ftp)
        }
        return list
    }


    /**
     * Walks the tree depth-first and returns only files; each directory's files are inserted at
     * the point where the directory appeared.
     */
    private fun listFilesRecursively(sftp: Sftp, path: String): List<NetworkFile> {
        val list = mutableListOf<NetworkFile>()
        val files = channel!!.ls(path) as Vector<ChannelSftp.LsEntry>

        files.forEach { lsEntry ->
            if (isIgnoredFileName(lsEntry.filename)){
                return@forEach
            }
            val itemPath = if (path.endsWith("/")) "$path${lsEntry.filename}" else "$path/${lsEntry.filename}"
            if (lsEntry.attrs.isDir) {
                list.addAll(listFilesRecursively(sftp,itemPath))
            } else {

                val finalPath = "sftp://${sftp.host}:${sftp.port}$itemPath"
                val size = lsEntry.attrs.size
                val extension = FileExtensions.getExtension(lsEntry.filename)
                val date = lsEntry.attrs.mTime * 1000L
                val ftp = NetworkFile(
                    sftp,
                    finalPath,
                    lsEntry.filename,
                    false,
                    size,
                    extension,
                    date
                )
                list.add(ftp)
            }
        }
        return list
    }

    /**
     * Lists one directory's files and passes those the filter accepts to emit in groups of
     * batchSize, returning how many were emitted.
     */
    private suspend fun streamFiles(
        sftp: Sftp,
        path: String,
        filter: ((NetworkFile) -> Boolean)?,
        emit: suspend (List<NetworkFile>) -> Boolean,
        batchSize: Int = 100
    ): Int {
        val batch = mutableListOf<NetworkFile>()
        var count = 0
        val files = channel!!.ls(path) as Vector<ChannelSftp.LsEntry>
        for (lsEntry in files) {
            if (isIgnoredFileName(lsEntry.filename) || lsEntry.attrs.isDir) continue

            val itemPath = if (path.endsWith("/")) "$path${lsEntry.filename}" else "$path/${lsEntry.filename}"
            val remoteFile = NetworkFile(
                sftp,
                "sftp://${sftp.host}:${sftp.port}$itemPath",
                lsEntry.filename,
                false,
                lsEntry.attrs.size,
                FileExtensions.getExtension(lsEntry.filename),
                lsEntry.attrs.mTime * 1000L
            )

            if (filter == null || filter(remoteFile)) {
                batch.add(remoteFile)
                // With 250 matching files and the default size, emit gets 100, 100 and then 50 in
                // the final flush, and 250 is returned.
                if (batch.size >= batchSize) {
                    val shouldContinue = emit(batch.toList())
                    count += batch.size
                    batch.clear()
                    // A false return from emit ends the listing after that batch has been counted,
                    // so nothing is left for the final flush.
                    if (!shouldContinue) break
                }
            }
        }
        // Sends the leftover partial batch; its return value is not read because no more entries
        // follow.
        if (batch.isNotEmpty()) {
            emit(batch.toList())
            count += batch.size
            batch.clear()
        }
        return count
    }

    /**
     * Same batching as streamFiles, but the batch spans directories, so one emitted group can mix
     * files from several folders.
     */
    private suspend fun streamFilesRecursively(
        sftp: Sftp,
        path: String,
        filter: ((NetworkFile) -> Boolean)?,
        emit: suspend (List<NetworkFile>) -> Boolean,
        batchSize: Int = 100
    ): Int {
        val batch = mutableListOf<NetworkFile>()
        var count = 0
        // Shared by every recursion level, so one false from emit stops the current loop and each
        // pending parent loop without listing further directories.
        var shouldContinue = true

        suspend fun traverse(currentPath: String) {
            if (!shouldContinue) return
            val files = channel!!.ls(currentPath) as Vector<ChannelSftp.LsEntry>
            for (lsEntry in files) {
                if (!shouldContinue) break
                if (isIgnoredFileName(lsEntry.filename)) continue

                val itemPath = if (currentPath.endsWith("/")) "$currentPath${lsEntry.filename}" else "$currentPath/${lsEntry.filename}"
                if (lsEntry.attrs.isDir) {
                    traverse(itemPath)
                } else {
                    val remoteFile = NetworkFile(
                        sftp,
                        "sftp://${sftp.host}:${sftp.port}$itemPath",
                        lsEntry.filename,
                        false,
                        lsEntry.attrs.size,
                        FileExtensions.getExtension(lsEntry.filename),
                        lsEntry.attrs.mTime * 1000L
                    )

                    if (filter == null || filter(remoteFile)) {
                        batch.add(remoteFile)
                        if (batch.size >= batchSize) {
                            shouldContinue = emit(batch.toList())
                            count += batch.size
                            batch.clear()
                        }
                    }
                }
            }
        }

        traverse(path)
        // Files gathered after the last full batch are flushed here, and they are counted as well.
        if (batch.isNotEmpty()) {
            emit(batch.toList())
            count += batch.size
            batch.clear()
        }
        return count
    }

    /**
     * Closes the channel and then the session, prints and swallows any error, and always clears
     * all three fields so the next initConnection starts from nothing.
     */
    private suspend fun closeConnection() {
       try {
           withContext(Dispatchers.IO){
               channel?.exit()
               session?.disconnect()
           }
       }catch (e:Exception){
           e.printStackTrace()
       }finally {
           channel = null
           session = null
           jsch = null
       }
    }

    /**
     * Connects with a 15000 ms timeout, lists one level or the whole tree, then applies
     * additionalFilter, keeping every file when it is null.
     */
    override suspend fun getItems(sftp: Sftp, isRecursive: Boolean, additionalFilter: ((NetworkFile) -> Boolean)?): Result<List<NetworkFile>>{
        val result = try {
            initConnection(sftp, 15000)
            // A relative configured path is made absolute, so "photos" becomes "/photos".
            var path = if (sftp.path.startsWith("/")) sftp.path else "/${sftp.path}"
            val list = withContext(Dispatchers.IO){
                if(isRecursive){
                    listFilesRecursively(sftp,path)
                }else{
                    listFiles(sftp,path)
                }
            }
            Result.success(list.filter { additionalFilter?.invoke(it) ?: true })

        }catch (e: TimeoutCancellationException) {
            // This branch comes before the general Exception branch because
            // TimeoutCancellationException is itself an Exception and would otherwise be caught
            // there.
            e.printStackTrace()
            Result.failure(Exception("SFTP operation timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        } finally {
            closeConnection()
        }
        return result
    }

    /**
     * Streaming variant of getItems: files reach emit in batches while listing goes on, and the
     * success value is the count of files emitted.
     */
    override suspend fun getItemsStreaming(
        sftp: Sftp,
        isRecursive: Boolean,
        additionalFilter: ((NetworkFile) -> Boolean)?,
        emit: suspend (List<NetworkFile>) -> Boolean
    ): Result<Int> {
        val result = try {
            initConnection(sftp, 15000)
            var path = if (sftp.path.startsWith("/")) sftp.path else "/${sftp.path}"
            // The filter is applied before batching here, so only accepted files count toward
            // batchSize and the returned total.
            val count = withContext(Dispatchers.IO) {
                if (isRecursive) {
                    streamFilesRecursively(sftp, path, additionalFilter, emit)
                } else {
                    streamFiles(sftp, path, additionalFilter, emit)
                }
            }
            Result.success(count)
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result.failure(Exception("SFTP operation timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        } finally {
            closeConnection()
        }
        return result
    }

    /**
     * Delegates to the default implementation in the interface.
     */
    override suspend fun checkConnection(api: Sftp): Result<Any> = super.checkConnection(api)

    override suspend fun loadSource(remoteApi: Sftp): Result<Unit> = TODO("Not yet implemented")

    /**
     * Returns the configured directory's direct children, directories included, for browsing the
     * server's folders.
     */
    override suspend fun getFileDirItems(remoteApi: Sftp): Result<List<NetworkFile>>{
        val result = try {
            initConnection(remoteApi, 15000)
            var path = if (remoteApi.path.startsWith("/")) remoteApi.path else "/${remoteApi.path}"
            val list = withContext(Dispatchers.IO){
                // The listing has its own 15000 ms limit on top of the one used for connecting,
                // and a timeout in either is reported with the directory-listing message.
                withTimeout(15000){
                    listDirectory(remoteApi,path)
                }
            }
            Result.success(list)

        }catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result.failure(Exception("SFTP directory listing timed out"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        } finally {
            closeConnection()
        }
        return result
    }

}
