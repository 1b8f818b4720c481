/*
 * Runs initConnectionBody under withTimeout, so a connect that runs past timeout milliseconds
 * throws TimeoutCancellationException.
 */
package com.alpha.showcase.repo

import com.alpha.networkfile.storage.remote.Smb
import kotlinx.coroutines.withTimeout

// 连接到 SMB 服务器，包裹超时。
internal suspend fun initConnection(
    timeout: Long,
    repo: NativeSmbSourceRepo,
    remoteApi: Smb,
) {
    withTimeout(timeout) {
        initConnectionBody(repo, remoteApi)
    }
}
