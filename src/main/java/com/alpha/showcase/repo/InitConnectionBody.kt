/*
 * Opens an SMB connection with smbj and stores each stage on the repo: client, connection,
 * session, and a DiskShare when the path has a parent directory. The password is decrypted before
 * it reaches AuthenticationContext. Each step uses the object the previous step stored, so the
 * order cannot change.
 */
package com.alpha.showcase.repo

import com.alpha.networkfile.storage.remote.Smb
import com.alpha.showcase.utils.decrypt
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.share.DiskShare

internal suspend fun initConnectionBody(
    repo: NativeSmbSourceRepo,
    remoteApi: Smb,
) {
    // 1. 创建 SMBClient
    repo.client = SMBClient()
    // 2. 连接服务器
    val client = repo.client!!
    // 保存连接对象
    repo.connection = client.connect(
        remoteApi.host,
        remoteApi.port,
    )
    // 3. 认证(用户名/密码)
    val authContext = AuthenticationContext(
        remoteApi.user,
        remoteApi.passwd.decrypt().toCharArray(),
        null,
    )
    // 保存 Session 对象
    repo.session = repo.connection!!
        .authenticate(authContext)
    // 4. 连接共享目录
    val parentPath = repo.getParentDirectory(remoteApi.path)
    // The parent directory serves as the share name; a blank one leaves share unset.
    if (parentPath.isNotBlank()) {
        // 保存 Share 对象
        repo.share = repo.session!!
            .connectShare(parentPath) as DiskShare
    }
}
