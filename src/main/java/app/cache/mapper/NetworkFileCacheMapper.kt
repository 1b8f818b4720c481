/*
 * Maps NetworkFile values to CachedItem rows and back. toCachedItem copies the file's fields and
 * picks the parent path by the path's leading separator. entityToDto rebuilds a NetworkFile bound
 * to the given remoteApi, and returns null when the cast or the construction fails.
 */
package app.cache.mapper

import remote.RemoteApi
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.RemoteStorage
import com.alpha.showcase.repo.database.cache.CachedItemMapper
import com.alpha.showcase.repo.database.entity.CachedItem

/**
 * NetworkFile ↔ CachedItem 변환.
 *
 * 복원 시 remoteApi는 RemoteStorage여야 하며, 아니면 null을 돌려준다.
 */
class NetworkFileCacheMapper : CachedItemMapper<NetworkFile> {

    override fun toCachedItem(
        item: NetworkFile,
        remoteApi: RemoteApi,
        sourceType: String,
        sourceKey: String,
        contentType: Boolean,
    ): CachedItem {
        // rootDirectory: 마지막 '/' 또는 '\\' 앞까지의 상위 경로
        val par = item.path
        // Only paths that start with a separator get a parent. "/a/b.txt" gives "/a", "/b.txt"
        // gives "/", and "a/b.txt" gives "".
        val root = if (par.startsWith("/")) {
            val slash = par.lastIndexOf("/")
            if (slash > 0) par.substring(0, slash) else "/"
        } else if (par.startsWith("\\")) {
            // Paths that begin with a backslash are split only on backslashes, so "\dir\f" gives
            // "\dir".
            val slash = par.lastIndexOf("\\")
            if (slash > 0) par.substring(0, slash) else "\\"
        } else {
            ""
        }
        // isRecursive stores the contentType flag passed in; metadata is never kept for network
        // files.
        return CachedItem(
            sourceType = sourceType,
            sourceKey = sourceKey,
            parentPath = root,
            name = item.name,
            path = item.path,
            isDirectory = item.isDirectory,
            modifiedTime = item.lastModified,
            mimeType = item.mimeType,
            size = item.size,
            isRecursive = contentType,
            metadata = null,
        )
    }

    override fun entityToDto(cachedItem: CachedItem, remoteApi: RemoteApi): NetworkFile? {
        return runCatching {
            // The cast to RemoteStorage throws for any other RemoteApi, and runCatching turns that
            // into null. isRecursive is not read back.
            NetworkFile(
                remoteApi as RemoteStorage,
                cachedItem.path,
                cachedItem.name,
                cachedItem.isDirectory,
                cachedItem.size,
                cachedItem.mimeType,
                cachedItem.modifiedTime,
            )
        }.getOrNull()
    }
}
