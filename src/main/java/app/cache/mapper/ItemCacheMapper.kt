/*
 * Converts DataWithType values to CachedItem rows and back. toCachedItem takes the item's name and
 * parent path from its path and stores its extra map as JSON. entityToDto rebuilds the value and
 * yields null instead of throwing.
 */
package app.cache.mapper

import remote.RemoteApi
import com.alpha.showcase.repo.database.cache.CachedItemMapper
import com.alpha.showcase.repo.database.entity.CachedItem
import com.alpha.showcase.ui.play.DataWithType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * DataWithType 도메인 객체 ↔ CachedItem 변환.
 */
class ItemCacheMapper : CachedItemMapper<DataWithType> {

    private val json = Json { ignoreUnknownKeys = true }

    override fun toCachedItem(
        item: DataWithType,
        remoteApi: RemoteApi,
        sourceType: String,
        sourceKey: String,
        contentType: Boolean,
    ): CachedItem {
        // For example, "a/b/c.jpg?x=1" gives the name "c.jpg" and the parent "a/b". In "/c.jpg"
        // the slash is at index 0, so the parent is "".
        val path = item.data as? String ?: item.data.toString()
        val name = path.substringAfterLast("/").substringBefore("?")
        // 쿼리를 뗀 경로에서 마지막 '/' 앞까지가 상위 디렉터리
        val noQuery = path.substringBefore("?")
        val slash = noQuery.lastIndexOf('/')
        val rootDir = if (slash > 0) noQuery.substring(0, slash) else ""
        return CachedItem(
            sourceType = sourceType,
            sourceKey = sourceKey,
            parentPath = rootDir,
            name = name,
            path = path,
            isDirectory = false,
            modifiedTime = 0L,
            mimeType = item.type,
            size = 0L,
            isRecursive = false,
            metadata = runCatching {
                // If extra is not a map, or cannot be encoded, metadata is left null and the
                // conversion still succeeds.
                @Suppress("UNCHECKED_CAST") (item.extra as Map<String, String>?)?.let { json.encodeToString(it) }
            }.getOrNull(),
        )
    }

    override fun entityToDto(cachedItem: CachedItem, remoteApi: RemoteApi): DataWithType? {
        return runCatching {
            val meta = cachedItem.metadata?.let {
                // Unreadable metadata only drops extra, and the item still restores.
                runCatching { json.decodeFromString<Map<String, String>>(it) }.getOrNull()
            }
            // A null mimeType comes back as an empty type string.
            DataWithType(cachedItem.path, cachedItem.mimeType ?: "", meta)
        }.getOrNull()
    }
}
