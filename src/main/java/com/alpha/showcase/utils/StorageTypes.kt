package com.alpha.showcase.utils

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
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.storage.remote.WebDav
import remote.RemoteApi
import sources.SourceType

/**
 * The type code (SourceType.id) of a stored source; -1 for a type with no code.
 */
fun storageTypeOf(remoteApi: RemoteApi): Int = when (remoteApi) {
    is Local -> SourceType.LOCAL
    is Smb -> SourceType.SMB
    is Ftp -> SourceType.FTP
    is Sftp -> SourceType.SFTP
    is WebDav -> SourceType.WEBDAV
    is TMDBSource -> SourceType.TMDB
    is GitHubSource -> SourceType.GITHUB
    is UnSplashSource -> SourceType.UNSPLASH
    is GiteeSource -> SourceType.GITEE
    is PexelsSource -> SourceType.PEXELS
    is ImmichSource -> SourceType.IMMICH
    is WeiboSource -> SourceType.WEIBO
    is AlbumSource -> SourceType.ALBUM
    is S3Source -> SourceType.S3
    is RssSource -> SourceType.RSS
    else -> null
}?.id ?: -1
