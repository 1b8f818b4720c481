package com.alpha.showcase.repo.cache

import app.repo.factory.CachedRepositoryFactory
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.storage.remote.WebDav
import com.alpha.showcase.repo.RepoManager
import remote.RemoteApi

/**
 * Routes SMB, FTP, SFTP and WebDAV sources to their database-cached repositories (from
 * CachedRepositoryFactory, which must be initialized) and every other source to RepoManager.
 */
class DatabaseRepoManager {

    private val repoManager by lazy { RepoManager() }

    private val ftp by lazy { CachedRepositoryFactory.get().createFtpRepository() }
    private val smb by lazy { CachedRepositoryFactory.get().createSmbRepository() }
    private val sftp by lazy { CachedRepositoryFactory.get().createSftpRepository() }
    private val webdav by lazy { CachedRepositoryFactory.get().createWebdavRepository() }

    /**
     * The cached repository for the source, or null when its type is not cached.
     */
    @Suppress("UNCHECKED_CAST")
    fun getRepository(remoteApi: RemoteApi): DatabaseCachedSourceRepository<RemoteApi, Any>? = when (remoteApi) {
        is Ftp -> ftp
        is Smb -> smb
        is Sftp -> sftp
        is WebDav -> webdav
        else -> null
    } as DatabaseCachedSourceRepository<RemoteApi, Any>?

    fun isCached(remoteApi: RemoteApi): Boolean = getRepository(remoteApi) != null

    suspend fun getItems(
        remoteApi: RemoteApi,
        recursive: Boolean,
        filter: ((Any) -> Boolean)?
    ): Result<List<Any>> =
        getRepository(remoteApi)?.getItems(remoteApi, recursive, filter)
            ?: repoManager.getItems(remoteApi, recursive, filter)

    suspend fun getItem(remoteApi: RemoteApi): Result<Any> = TODO("Not yet implemented")

    suspend fun getFileDirItems(provider: RemotePathProvider, path: String) =
        repoManager.getFileDirItems(provider, path)
}
