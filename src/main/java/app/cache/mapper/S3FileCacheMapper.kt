package app.cache.mapper

import remote.RemoteApi
import com.alpha.networkfile.storage.external.S3Source
import com.alpha.showcase.repo.database.cache.CachedItemMapper
import com.alpha.showcase.repo.database.entity.CachedItem
import com.alpha.showcase.repo.s3.data.S3File
import kotlinx.serialization.json.Json

/**
 * S3File ↔ CachedItem 변환.
 *
 * 복원 시 URL은 "{endpoint}/{bucket}/{path}" 형식.
 */
class S3FileCacheMapper : CachedItemMapper<S3File> {

    private val json = Json { ignoreUnknownKeys = true }

    override fun toCachedItem(
        item: S3File,
        remoteApi: RemoteApi,
        sourceType: String,
        sourceKey: String,
        contentType: Boolean,
    ): CachedItem {
        // "photos/trip/a.jpg" gives "photos/trip"; a key with no inner '/' gives "".
        val slash = item.key.lastIndexOf('/')
        val rootDir = if (slash > 0) item.key.substring(0, slash) else ""

        // A null mime type is stored as "" and a null lastModified as 0, because the columns take
        // non-null values.
        return CachedItem(
            sourceType = sourceType,
            sourceKey = sourceKey,
            parentPath = rootDir,
            name = item.name,
            path = item.key,
            isDirectory = item.isDirectory,
            modifiedTime = item.lastModified ?: 0L,
            mimeType = item.mimeType ?: "",
            size = item.size,
            isRecursive = contentType,
            metadata = null,
        )
    }

    override fun entityToDto(cachedItem: CachedItem, remoteApi: RemoteApi): S3File? {
        return runCatching {
            // This return is non-local and leaves entityToDto directly, skipping getOrNull.
            val source = remoteApi as? S3Source ?: return null
            // A lastModified of 0 comes back as null, so a file whose time is 0 also restores with a
            // null lastModified. Endpoint "host/", bucket "b" and path "x.jpg" give "host/b/x.jpg".
            S3File(
                source,
                cachedItem.path,
                cachedItem.name,
                cachedItem.size,
                cachedItem.modifiedTime.takeIf { it > 0 },
                null,
                source.endpoint.orEmpty().trimEnd('/') + "/" + source.bucket + "/" + cachedItem.path,
                cachedItem.isDirectory,
                cachedItem.mimeType,
            )
        }.getOrNull()
    }
}
