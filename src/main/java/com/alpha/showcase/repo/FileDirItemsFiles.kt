/*
 * Lists files and directories by passing the Smb path's parent directory and last segment, with
 * the source, to listFilesAndDirs.
 */
package com.alpha.showcase.repo

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Smb

internal suspend fun fileDirItemsFiles(
    repo: NativeSmbSourceRepo,
    remoteApi: Smb,
): List<NetworkFile> = repo.listFilesAndDirs(
    repo.getParentDirectory(remoteApi.path), repo.getLastSegment(remoteApi.path), remoteApi
)
