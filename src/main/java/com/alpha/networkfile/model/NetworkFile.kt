package com.alpha.networkfile.model

import com.alpha.networkfile.storage.remote.RemoteStorage
import kotlinx.serialization.Serializable

/**
 * A file or folder listed on an SMB, FTP, SFTP or WebDAV source. path is the file's full URL on
 * its server; fromShareNode marks an SMB share listed at the server root.
 */
@Serializable
data class NetworkFile(
    val remote: RemoteStorage,
    val path: String,
    val name: String,
    val isDirectory: Boolean,
    val size: Long,
    val mimeType: String,
    val lastModified: Long,
    val fromShareNode: Boolean = false
) {
    /**
     * The cache key: the full URL, which names one file on one server.
     */
    val key: String
        get() = path
}
