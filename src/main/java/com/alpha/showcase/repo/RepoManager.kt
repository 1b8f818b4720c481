/*
 * Routes each request for a media source to the repository registered for that source's exact
 * runtime class. allRepos maps every supported source type to a repository and is built on first
 * use. checkConnection and getItems look a repository up there and return a failed Result naming
 * the class when none is found. remoteRepos covers only the four network file-system types and
 * backs getFileDirItems, which lists one directory by copying the source with a new path on the IO
 * dispatcher.
 */
package com.alpha.showcase.repo

import com.alpha.networkfile.storage.external.AlbumSource
import com.alpha.networkfile.storage.external.GitHubSource
import com.alpha.networkfile.storage.external.GiteeSource
import com.alpha.networkfile.storage.external.ImmichSource
import com.alpha.networkfile.storage.external.PexelsSource
import com.alpha.networkfile.storage.external.RssSource
import com.alpha.networkfile.storage.external.S3Source
import com.alpha.networkfile.storage.external.TMDBSource
import com.alpha.networkfile.storage.external.UnSplashSource
import com.alpha.networkfile.storage.external.WeiboSource
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.storage.remote.WebDav
import com.alpha.showcase.repo.album.AlbumRepo
import com.alpha.showcase.repo.gitee.GiteeFileRepo
import com.alpha.showcase.repo.github.GithubFileRepo
import com.alpha.showcase.repo.immich.ImmichRepo
import com.alpha.showcase.repo.local.LocalSourceRepo
import com.alpha.showcase.repo.pexels.PexelsRepo
import com.alpha.showcase.repo.rss.RssRepo
import com.alpha.showcase.repo.s3.S3Repo
import com.alpha.showcase.repo.tmdb.TmdbSourceRepo
import com.alpha.showcase.repo.unsplash.UnsplashRepo
import com.alpha.showcase.repo.weibo.WeiboRepository
import androidx.paging.PagingSource
import com.alpha.networkfile.model.NetworkFile
import remote.RemoteApi
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements SourceRepository over RemoteApi itself, so callers can treat it as one repository
 * spanning every source type.
 */
class RepoManager : SourceRepository<RemoteApi, Any> {
    /**
     * Keys are exact KClass values, so a subclass of a listed source type finds no entry. The cast
     * is unchecked because each repository has its own type arguments; it holds only while callers
     * pass a source that matches its key.
     */
    @Suppress("UNCHECKED_CAST")
    private val allRepos: Map<KClass<out RemoteApi>, SourceRepository<RemoteApi, Any>> by lazy{
        mapOf<KClass<out RemoteApi>, SourceRepository<*, *>>(
            Local::class to LocalSourceRepo(),
            WebDav::class to NativeWebdavSourceRepo(),
            Smb::class to NativeSmbSourceRepo(),
            Ftp::class to NativeFtpSourceRepo(),
            Sftp::class to NativeSftpSourceRepo(),
            GitHubSource::class to GithubFileRepo(),
            GiteeSource::class to GiteeFileRepo(),
            TMDBSource::class to TmdbSourceRepo(),
            UnSplashSource::class to UnsplashRepo(),
            PexelsSource::class to PexelsRepo(),
            ImmichSource::class to ImmichRepo(),
            WeiboSource::class to WeiboRepository(),
            AlbumSource::class to AlbumRepo(),
            S3Source::class to S3Repo(),
            RssSource::class to RssRepo()
        ) as Map<KClass<out RemoteApi>, SourceRepository<RemoteApi, Any>>
    }

    /**
     * Holds separate instances of the four native repositories, distinct from those in allRepos;
     * only these types can browse directories.
     */
    private val remoteRepos : Map<KClass<out RemoteApi>, RemoteSourceFetcher<*>> by lazy{
        mapOf(
            WebDav::class to NativeWebdavSourceRepo(),
            Smb::class to NativeSmbSourceRepo(),
            Ftp::class to NativeFtpSourceRepo(),
            Sftp::class to NativeSftpSourceRepo()
        )
    }

    override suspend fun checkConnection(source: RemoteApi): Result<Any> {
        // For example, an RssSource resolves to RssRepo, while a type with no entry yields a
        // failed Result carrying its simple class name instead of throwing.
        return allRepos[source::class]?.checkConnection(source) ?: Result.failure(Exception("Unsupported source: ${source::class.simpleName}"))
    }

    override suspend fun loadSource(source: RemoteApi): Result<Unit> {
        TODO("Not yet implemented")
    }

    override suspend fun getItemsAsPagingSource(
        source: RemoteApi,
        refresh: Boolean,
        listener: ((Any) -> Boolean)?,
        pageSize: Int,
        sortRule: Int): PagingSource<Int, Any> {
        val items = super.getItemsAsPagingSource(source, refresh, listener, pageSize, sortRule)
        return items
    }

    override suspend fun getItems(
        source: RemoteApi,
        refresh: Boolean,
        listener: ((Any) -> Boolean)?
    ): Result<List<Any>> {
        // Inside run the repository is the innermost receiver, so the unqualified getItems calls
        // go to it and do not recurse into RepoManager.
        return allRepos[source::class]?.run {
            // These sources fall back to the repository's default arguments
            when(source)
            {
                is TMDBSource -> getItems(source,refresh)
                is UnSplashSource-> getItems(source)
                is PexelsSource-> getItems(source)
                else ->getItems(source,refresh,listener)
            }
        } ?: Result.failure(Exception("Unsupported source: ${source::class.simpleName}"))
    }

    override fun getPager(
        source: RemoteApi,
        refresh: Boolean,
        listener: ((Any) -> Boolean)?,
        pageSize: Int
    ): (() -> PagingSource<Int, Any>)? {
       return super.getPager(source, refresh, listener, pageSize)
    }

    override suspend fun getItemsCount(
        source: RemoteApi,
        refresh: Boolean,
        listener: ((Any) -> Boolean)?
    ): Result<Int> {
        return super.getItemsCount(source, refresh, listener)
    }

    override suspend fun getItemsStreaming(
        source: RemoteApi,
        refresh: Boolean,
        listener: ((Any) -> Boolean)?,
        consumer: suspend (List<Any>) -> Boolean
    ): Result<Int> {
        return super.getItemsStreaming(source, refresh, listener, consumer)
    }

    suspend fun getFileDirItems(remoteApi: RemotePathProvider,path: String): Result<List<NetworkFile>> {
        // Both the lookup and the directory fetch run on Dispatchers.IO, so callers may invoke
        // this from the main thread.
        return withContext(Dispatchers.IO){
            remoteRepos[remoteApi::class]?.run {
                // copy builds a new source with only the path replaced, leaving the caller's
                // object unchanged. The else branch exits the whole withContext block with a
                // failure.
                val source = when (remoteApi) {
                    is WebDav -> remoteApi.copy(path = path)
                    is Smb -> remoteApi.copy(path = path)
                    is Ftp -> remoteApi.copy(path = path)
                    is Sftp -> remoteApi.copy(path = path)
                    else -> return@withContext Result.failure(Exception("Unsupported source: ${remoteApi::class.simpleName}"))
                }

                // The fetcher's type argument is erased at runtime, so this cast is unchecked. It
                // depends on the map pairing each fetcher with the source class it receives.
                @Suppress("UNCHECKED_CAST")
                (this as RemoteSourceFetcher<RemotePathProvider>).getFileDirItems(source)
            } ?:  Result.failure(Exception("Unsupported source: ${remoteApi::class.simpleName}"))
        }
    }
}
