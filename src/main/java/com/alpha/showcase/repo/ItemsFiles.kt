/*
 * Returns files for the Smb source: the recursive listing when recursive is true, otherwise the
 * direct listing with directories removed.
 */
package com.alpha.showcase.repo

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Smb

internal suspend fun itemsFiles(
    recursive: Boolean,
    repo: NativeSmbSourceRepo,
    remoteApi: Smb,
): List<NetworkFile> = if (recursive) {
    repo.listFilesRecursively(remoteApi)
} else {
    repo.listFilesAndDirs(remoteApi).filter { !it.isDirectory }
}
