package com.alpha.showcase.repo

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.util.ShareTypes
import com.alpha.networkfile.util.BitmaskUtils.hasFlags
import com.alpha.showcase.device.server.MimeTypes
import com.alpha.showcase.utils.isIgnoredFileName
import com.rapid7.client.dcerpc.mssrvs.ServerService
import com.rapid7.client.dcerpc.transport.SMBTransportFactories

/**
 * Lists the contents of the SMB share.
 *
 * @param shareName The name of the SMB share to list.
 * @param directoryPath The path of the directory to list.
 * @param remoteApi The [Smb] instance the returned files belong to.
 * @return A [List] of [NetworkFile] objects representing the contents of the SMB share.
 *         If [shareName] is empty, it returns a list of shares available on the SMB server.
 */
suspend fun NativeSmbSourceRepo.listFilesAndDirs(
    shareName: String, directoryPath: String, remoteApi: Smb
): List<NetworkFile> {
    // An empty share name lists the server's shares rather than a directory.
    if (shareName.isEmpty()) {
        val session = session!!
        val shares = ServerService(
            SMBTransportFactories.SRVSVC.getTransport(session)
        ).shares1
        // takeIf yields null for printer, device or IPC shares, so mapNotNull drops them.
        val shareNames = shares.mapNotNull { share ->
            // Skip printer queue, device and IPC shares
            share.netName.takeIf {
                !hasFlags(
                    share.type, ShareTypes.STYPE_PRINTQ.value
                ) && !hasFlags(
                    share.type, ShareTypes.STYPE_DEVICE.value
                ) && !hasFlags(
                    share.type, ShareTypes.STYPE_IPC.value
                )
            }
        }

        val accessibleShares = shareNames.map { shareName ->
            NetworkFile(
                remote = remoteApi,
                path = shareName,
                name = shareName,
                isDirectory = true,
                size = 0L, // Size is not applicable for shares themselves
                mimeType = "",
                lastModified = 0L,
                fromShareNode = true,
            )
        }

        return accessibleShares
    }

    // Throws NullPointerException if no share is returned.
    val share = share!!

    val smbFiles = share.list(directoryPath)
    return smbFiles.filter { !isIgnoredFileName(it.fileName) }.map {
        // 0x10 is the directory attribute
        val isDir = (it.fileAttributes.toInt() and 16) != 0
        // An empty directoryPath is the share root, so no leading slash is added.
        val fullPath =
            if (directoryPath.isEmpty()) it.fileName else "$directoryPath/${it.fileName}"

        val smbPath = buildString {
            if (!isDir) {
                append("smb://")
                append(remoteApi.host)
                append(':')
                append(remoteApi.port)
                append('/')
            }
            append(shareName)
            append('/')
            append(fullPath)
        }

        NetworkFile(
            remote = remoteApi,
            path = smbPath,
            name = it.fileName,
            isDirectory = isDir,
            size = it.endOfFile,
            mimeType = MimeTypes.getMimeType(
                it.fileName
            ),
            lastModified = it.lastWriteTime.toEpochMillis(),
        )
    }
}
