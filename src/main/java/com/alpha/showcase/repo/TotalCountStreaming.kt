/*
 * Streams files that pass filter through the recursive or flat stream method, hands each batch and
 * its size to onItemsLoaded, and returns the Int that method gives back.
 */
package com.alpha.showcase.repo

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Smb

internal suspend fun totalCountStreaming(
    recursive: Boolean,
    repo: NativeSmbSourceRepo,
    remoteApi: Smb,
    filter: (NetworkFile) -> Boolean,
    onItemsLoaded: (List<NetworkFile>, Int) -> Unit,
): Int = if (recursive) {
    repo.streamFilesRecursively(
        remoteApi,
        filter,
        { onItemsLoaded(it, it.size); true },
    )
} else {
    repo.streamFiles(
        remoteApi,
        filter,
        { onItemsLoaded(it, it.size); true },
    )
}
