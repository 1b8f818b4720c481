package com.alpha.showcase.repo

import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.showcase.utils.decrypt
import com.jcraft.jsch.Channel
import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class NativeSftpSourceRepo {

    private var jsch: JSch? = null
    private var session: Session? = null
    private var channel: ChannelSftp? = null

    private suspend fun getItems(
        recursive:Boolean,
        remoteApi: Sftp,
        path:String
    ): ArrayList<RemoteResource> {
        return kotlin.runCatching {
            val files = withContext(Dispatchers.IO) {
                withTimeout(30000) {
                    if (recursive) {
                        listFilesRecursivelyOf(remoteApi, path)
                    } else {
                        listFilesOf(remoteApi, path)
                    }
                }
            }
            files
        }.getOrDefault(arrayListOf())
    }

    private suspend fun getItemsStreaming(
        recursive: Boolean,
        remoteApi: Sftp,
        path: String,
        filter: (RemoteResource) -> Boolean,
        onItemsLoaded: suspend (List<RemoteResource>) -> Unit
    ): Int {
        return kotlin.runCatching {
            val totalCount = withContext(Dispatchers.IO) {
                withTimeout(30000) {
                    if (recursive) {
                        streamFilesRecursively(remoteApi, path, filter, onItemsLoaded)
                    } else {
                        streamFiles(remoteApi, path, filter, onItemsLoaded)
                    }
                }
            }
            totalCount
        }.getOrDefault(-1)
    }


    private suspend fun getFileDirItems(remoteApi: Sftp, path:String): ArrayList<RemoteResource> {
        return kotlin.runCatching {
            val files = withContext(Dispatchers.IO) {
                withTimeout(60 * 1000) { listDirectoryOf(remoteApi, path) }
            }
            files
        }.getOrDefault(arrayListOf())
    }

    private suspend fun initConnection(remoteApi: Sftp, timeout:Long) {
        kotlin.runCatching {
            withContext(Dispatchers.IO) {
                withTimeout(timeout) {
                    jsch = JSch()
                    session = jsch!!.getSession(
                        remoteApi.user,
                        remoteApi.host2,
                        remoteApi.port2
                    )
                    session!!.setPassword(remoteApi.passwd.decrypt())
                    session!!.setConfig("StrictHostKeyChecking", "no")
                    session!!.setConfig("file.encoding", "UTF-8")
                    session!!.setTimeout(timeout.toInt())
                    session!!.connect(timeout.toInt())
                    // The channel is connected before it is stored as an SFTP channel
                    val openedChannel: Channel = session!!.openChannel("sftp")
                    openedChannel.connect(timeout.toInt())
                    channel = openedChannel as ChannelSftp
                    channel!!.setFilenameEncoding("UTF-8")
                }
            }
        }
    }

}
