package com.alpha.showcase.repo

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.showcase.utils.FileExtensions
import com.alpha.showcase.utils.isIgnoredFileName
import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.Vector

class NativeSftpSourceRepo : SourceRepository<Sftp>, FileDirRepository<Sftp> {
    private var jsch: JSch? = null
    private var session: Session? = null
    private var channel: ChannelSftp? = null

    private suspend fun initConnection(sftp: Sftp, timeoutMillis: Long = 15000) {
       withContext(Dispatchers.IO){
           withTimeout(timeoutMillis) {
               jsch = JSch()
               session = jsch!!.getSession(sftp.username, sftp.host, sftp.port)
               session!!.setPassword(sftp.password)
               session!!.setConfig("StrictHostKeyChecking", "no")
               session!!.connect()

               channel = session!!.openChannel("sftp") as ChannelSftp
               channel!!.connect()
           }
       }
    }


    private fun listFiles(
        sftp: Sftp,
        path: String
    ):List<NetworkFile>{
        val list = mutableListOf<NetworkFile>()

        val files = channel!!.ls(path) as Vector<ChannelSftp.LsEntry>

        files.forEach { lsEntry ->
            if (lsEntry.filename.isIgnoredFileName()){
                return@forEach
            }
            if(!lsEntry.attrs.isDir){
                val itemPath = if (path.startsWith("/")) "$path${lsEntry.filename}" else "$path/${lsEntry.filename}"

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
    private fun listDirectory(
        sftp: Sftp,
        path: String
    ):List<NetworkFile>{
        val list = mutableListOf<NetworkFile>()

        val files = channel!!.ls(path) as Vector<ChannelSftp.LsEntry>

        files.forEach { lsEntry ->
            if (lsEntry.filename.isIgnoredFileName()){
                return@forEach
            }
            val itemPath = if (path.startsWith("/")) "$path${lsEntry.filename}" else "$path/${lsEntry.filename}"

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


    private fun listFilesRecursively(sftp: Sftp, path: String): List<NetworkFile> {
        val list = mutableListOf<NetworkFile>()
        val files = channel!!.ls(path) as Vector<ChannelSftp.LsEntry>

        files.forEach { lsEntry ->
            if (lsEntry.filename.isIgnoredFileName()){
                return@forEach
            }
            val itemPath = if (path.startsWith("/")) "$path${lsEntry.filename}" else "$path/${lsEntry.filename}"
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
            if (lsEntry.filename.isIgnoredFileName() || lsEntry.attrs.isDir) continue

            val itemPath = if (path.startsWith("/")) "$path${lsEntry.filename}" else "$path/${lsEntry.filename}"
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
                    val shouldContinue = emit(batch.toList())
                    count += batch.size
                    batch.clear()
                    if (!shouldContinue) break
                }
            }
        }
        if (batch.isNotEmpty()) {
            emit(batch.toList())
            count += batch.size
            batch.clear()
        }
        return count
    }

    private suspend fun streamFilesRecursively(
        sftp: Sftp,
        path: String,
        filter: ((NetworkFile) -> Boolean)?,
        emit: suspend (List<NetworkFile>) -> Boolean,
        batchSize: Int = 100
    ): Int {
        val batch = mutableListOf<NetworkFile>()
        var count = 0
        var shouldContinue = true

        suspend fun traverse(currentPath: String) {
            if (!shouldContinue) return
            val files = channel!!.ls(currentPath) as Vector<ChannelSftp.LsEntry>
            for (lsEntry in files) {
                if (!shouldContinue) break
                if (lsEntry.filename.isIgnoredFileName()) continue

                val itemPath = if (currentPath.startsWith("/")) "$currentPath${lsEntry.filename}" else "$currentPath/${lsEntry.filename}"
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
        if (batch.isNotEmpty()) {
            emit(batch.toList())
            count += batch.size
            batch.clear()
        }
        return count
    }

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

    override suspend fun getItems(sftp: Sftp, isRecursive: Boolean, additionalFilter: ((NetworkFile) -> Boolean)?): Result<List<NetworkFile>>{
        val result = try {
            initConnection(sftp)
            var path = if (sftp.path.endsWith("/")) sftp.path else "/${sftp.path}"
            val list = withContext(Dispatchers.IO){
                if(isRecursive){
                    listFilesRecursively(sftp,path)
                }else{
                    listFiles(sftp,path)
                }
            }
            Result.success(list.filter { additionalFilter?.invoke(it) ?: true })

        }catch (e: TimeoutCancellationException) {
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

    override suspend fun getItemsStreaming(
        sftp: Sftp,
        isRecursive: Boolean,
        additionalFilter: ((NetworkFile) -> Boolean)?,
        emit: suspend (List<NetworkFile>) -> Boolean
    ): Result<Int> {
        val result = try {
            initConnection(sftp)
            var path = if (sftp.path.endsWith("/")) sftp.path else "/${sftp.path}"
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

    override suspend fun checkConnection(api: Sftp): Result<Unit> {
        TODO("Not yet implemented")
    }

    override suspend fun getFileDirItems(remoteApi: Sftp): Result<List<NetworkFile>>{
        val result = try {
            initConnection(remoteApi)
            var path = if (remoteApi.path.endsWith("/")) remoteApi.path else "/${remoteApi.path}"
            val list = withContext(Dispatchers.IO){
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
