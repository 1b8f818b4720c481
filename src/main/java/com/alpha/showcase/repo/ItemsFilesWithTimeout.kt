/*
 * Wraps itemsFiles in withTimeout with FILE_LIST_TIMEOUT (30000 ms), so a longer listing is
 * cancelled with TimeoutCancellationException.
 */
package com.alpha.showcase.repo

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Smb
import kotlinx.coroutines.withTimeout

internal suspend fun itemsFilesWithTimeout(
    recursive: Boolean,
    repo: NativeSmbSourceRepo,
    remoteApi: Smb,
): List<NetworkFile> = withTimeout(
    FILE_LIST_TIMEOUT,
) {
    itemsFiles(
        recursive,
        repo,
        remoteApi
    )
}
