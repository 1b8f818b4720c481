/*
 * Bounds totalCountStreaming with FILE_LIST_TIMEOUT, the constant itemsFilesWithTimeout also uses.
 * A stream that outlasts it throws TimeoutCancellationException, and onItemsLoaded may already
 * have received batches by then.
 */
package com.alpha.showcase.repo

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Smb
import kotlinx.coroutines.withTimeout

// SMB 列表查询超时（30秒）
internal const val FILE_LIST_TIMEOUT = 30_000L

// 统计 smb 总数
internal suspend fun totalCountStreamingWithTimeout(
    recursive: Boolean,
    repo: NativeSmbSourceRepo,
    remoteApi: Smb,
    filter: (NetworkFile) -> Boolean,
    onItemsLoaded: (List<NetworkFile>, Int) -> Unit,
): Int = withTimeout(
    FILE_LIST_TIMEOUT,
) {
    totalCountStreaming(
        recursive,
        repo,
        remoteApi,
        filter,
        onItemsLoaded
    )
}
