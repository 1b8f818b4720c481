/*
 * Reads image metadata with the metadata-extractor library and detects Motion Photos from the XMP
 * Container:Directory list, where each entry gives a semantic, a mime type and a byte length.
 * extractMetadata returns whichever EXIF IFD0, SubIFD, thumbnail and GPS directories are present.
 * parseMotionPhoto and parseMotionPhotoFromCache open a stream, either from the given data or from
 * the image loader's disk cache, and read its XmpDirectory. They build an ordered item list and
 * take the video length from the MotionPhoto item. The video offset is the sum of the lengths of
 * the items before it, where a length-0 item stands for the primary image and counts as fileSize
 * minus all positive lengths. The cache path tries the flat XMP property map first and falls back
 * to walking XMPMeta, and every entry point runs on Dispatchers.IO.
 */
package com.alpha.showcase.utils

import android.net.Uri
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.play.MotionPhoto
import com.alpha.showcase.ui.play.getInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.adobe.internal.xmp.XMPMeta
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.exif.ExifIFD0Directory
import com.drew.metadata.exif.ExifSubIFDDirectory
import com.drew.metadata.exif.ExifThumbnailDirectory
import com.drew.metadata.exif.GpsDirectory
import com.drew.metadata.xmp.XmpDirectory
import timber.log.Timber
import java.io.FileInputStream
import java.io.InputStream

/**
 * Extract metadata from image file.
 */
suspend fun extractMetadata(data: Any): List<Any> = withContext(Dispatchers.IO) {
    try {
        // An InputStream is used as is, and any other value goes through getInputStreamFromData. A
        // null stream ends with an empty list rather than an exception.
        val stream = data as? InputStream
            ?: getInputStreamFromData(data)
            ?: return@withContext emptyList()
        val directories = mutableListOf<Any>()
        // use closes the stream after reading, including a stream passed in by the caller, so that
        // stream cannot be read again afterwards.
        stream.use {
            val metadata = ImageMetadataReader.readMetadata(it)
            // Only the first directory of each type is kept, in the order IFD0, SubIFD, thumbnail,
            // GPS. A missing type is skipped, so the list holds zero to four entries.
            metadata.getFirstDirectoryOfType(ExifIFD0Directory::class.java)?.let(directories::add)
            metadata.getFirstDirectoryOfType(ExifSubIFDDirectory::class.java)?.let(directories::add)
            metadata.getFirstDirectoryOfType(ExifThumbnailDirectory::class.java)?.let(directories::add)
            metadata.getFirstDirectoryOfType(GpsDirectory::class.java)?.let(directories::add)
        }
        directories
    } catch (e: Exception) {
        Timber.tag("MetadataExtractor").d(e, "Failed to extract metadata")
        emptyList()
    }
}

/**
 * Uri values are opened through the application's ContentResolver, and every other type is handed
 * to getInputStream. A null result means the source could not be opened.
 */
private suspend fun getInputStreamFromData(data: Any): InputStream? {
    return when (data) {
        is Uri -> {
            // For Android content:// URIs, use ContentResolver
            // Use IO dispatcher to avoid blocking
            withContext(Dispatchers.IO) {
                try {
                    // If openInputStream throws for an unreadable Uri, the exception is logged and
                    // turned into null.
                    App.instance
                        .contentResolver.openInputStream(data)
                } catch (e: Exception) {
                    Timber.tag("MetadataExtractor")
                        .d(e, "Failed to open Uri: $data")
                    null
                }
            }
        }
        else -> getInputStream(data)
    }
}

/**
 * Check if an image is a Motion Photo.
 */
suspend fun isMotionPhoto(data: Any, fileSize: Long): Boolean {
    // Runs the full parse and discards the result, so it costs as much as parseMotionPhoto.
    return parseMotionPhoto(data, fileSize) != null
}

/**
 * Parse MotionPhoto information from image data.
 * Returns null if not a MotionPhoto.
 */
suspend fun parseMotionPhoto(data: Any, fileSize: Long): MotionPhoto? {
    return withContext(Dispatchers.IO) {
        try {
            val stream = getInputStreamFromData(data) ?: return@withContext null
            stream.use {
                // No XMP block, or no parsed XMPMeta, means the image is not treated as a Motion
                // Photo.
                val xmpDirectory = ImageMetadataReader.readMetadata(it).getFirstDirectoryOfType(XmpDirectory::class.java) ?: return@withContext null
                val xmpMeta = xmpDirectory.xmpMeta ?: return@withContext null

                val containerNs = "http://ns.google.com/photos/1.0/container/"
                val itemNs = "http://ns.google.com/photos/1.0/container/item/"
                val items = mutableListOf<ContainerItem>()
                // XMP arrays are 1-based, so indices run from 1 to the count. A count of 0 gives
                // an empty range and no items.
                for (i in 1..xmpMeta.countArrayItems(containerNs, "Container:Directory")) {
                    val semantic = xmpMeta.getStructField(containerNs, "Container:Directory[$i]/Container:Item", itemNs, "Item:Semantic")
                        ?.value ?: continue
                    val mime = xmpMeta.getStructField(containerNs, "Container:Directory[$i]/Container:Item", itemNs, "Item:Mime")
                        ?.value ?: continue
                    val length = xmpMeta.getStructField(containerNs, "Container:Directory[$i]/Container:Item", itemNs, "Item:Length")
                        ?.value?.toLongOrNull() ?: 0L
                    items.add(ContainerItem(semantic, mime, length))
                }

                // The video item needs semantic MotionPhoto and a mime containing "video". A zero
                // or negative length rejects the image, since the video size would then be
                // unknown.
                val primaryItem = items.firstOrNull { item -> item.semantic == "MotionPhoto" && item.mime.contains("video") }
                if (primaryItem == null || primaryItem.length <= 0) return@withContext null

                // Example: fileSize 3,000,000 with items Primary (length 0) then MotionPhoto video
                // (length 500,000) gives totalItemLength 500,000 and primaryLength 2,500,000.
                val totalItemLength = items.filter { item -> item.length > 0 }.sumOf { item -> item.length }
                val primaryLength = fileSize - totalItemLength

                var videoOffset = 0L
                // Continuing the example, Primary adds 2,500,000 and the loop stops at the
                // MotionPhoto item, so the video starts at byte 2,500,000 and runs for 500,000
                // bytes. The loop stops at the first MotionPhoto semantic whatever its mime.
                for (item in items) {
                    if (item.semantic == "MotionPhoto") break
                    videoOffset += if (item.length == 0L) primaryLength else item.length
                }

                MotionPhoto(data, videoOffset, primaryItem.length)
            }
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Parse MotionPhoto information from the image loader's disk cache entry.
 */
suspend fun parseMotionPhotoFromCache(
    cacheKey: String,
    fileSize: Long,
    originalData: Any
): MotionPhotoCacheResult {
    return withContext(Dispatchers.IO) {
        try {
            // Without a disk cache there is nothing to read, so the result is Unavailable rather
            // than NotMotionPhoto.
            val diskCache = App.instance.imageLoader.diskCache
            if (diskCache == null) {
                Timber.tag("MotionPhoto").w("Disk cache not available")
                return@withContext MotionPhotoCacheResult.Unavailable
            }
            // A miss for the key is also Unavailable. A found snapshot is closed by use once
            // reading ends.
            val snapshot = diskCache.openSnapshot(cacheKey)
            if (snapshot == null) {
                Timber.tag("MotionPhoto").d("Cache not found for key: $cacheKey")
                return@withContext MotionPhotoCacheResult.Unavailable
            }
            snapshot.use {
                val data = snapshot.data
                val file = data.toFile()
                if (!file.exists()) {
                    Timber.tag("MotionPhoto").w("Cache file does not exist: $data")
                    return@withContext MotionPhotoCacheResult.Unavailable
                }
                val length = file.length()
                // Files under 1000 bytes are reported as Unavailable. The cached length is used
                // only for this check and for logging, while offsets come from the fileSize
                // argument.
                if (length < 1000L) {
                    Timber.tag("MotionPhoto").w("Cache file too small: $length bytes")
                    return@withContext MotionPhotoCacheResult.Unavailable
                }
                Timber.tag("MotionPhoto")
                    .d("Parsing MotionPhoto from cache: $cacheKey, cacheSize=$length, originalSize=$fileSize")
                FileInputStream(file).use { stream ->
                    val xmpDirectory = ImageMetadataReader.readMetadata(stream).getFirstDirectoryOfType(XmpDirectory::class.java)
                    // Once the cached file has been read, a missing XMP block or XMPMeta is a
                    // definite NotMotionPhoto rather than Unavailable.
                    if (xmpDirectory == null) {
                        Timber.tag("MotionPhoto").d("No XMP directory in cached file - not a MotionPhoto")
                        return@withContext MotionPhotoCacheResult.NotMotionPhoto
                    }
                    val xmpMeta = xmpDirectory.xmpMeta
                    if (xmpMeta == null) {
                        Timber.tag("MotionPhoto").d("XMP meta is null - not a MotionPhoto")
                        return@withContext MotionPhotoCacheResult.NotMotionPhoto
                    }
                    // Prefer the properties map, fall back to XMPMeta
                    val propertyMap = xmpDirectory.xmpProperties
                    // A null result from the map parse falls through to the XMPMeta walk instead
                    // of ending the search.
                    if (propertyMap != null) {
                        val motionPhoto = parseMotionPhotoFromProperties(propertyMap, fileSize, originalData)
                        if (motionPhoto != null) {
                            Timber.tag("MotionPhoto")
                                .d("MotionPhoto detected from cache: offset=${motionPhoto.videoOffset}, length=${motionPhoto.videoLength}")
                            return@withContext MotionPhotoCacheResult.Found(motionPhoto)
                        }
                    }
                    val motionPhoto = parseMotionPhotoFromXmpMeta(xmpMeta, fileSize, originalData)
                    // NotMotionPhoto is returned only when both the map parse and the XMPMeta
                    // parse give null.
                    if (motionPhoto != null) MotionPhotoCacheResult.Found(motionPhoto) else MotionPhotoCacheResult.NotMotionPhoto
                }
            }
        } catch (e: Exception) {
            // Exceptions while opening or reading the cache are reported the same way as a cache
            // miss.
            Timber.tag("MotionPhoto").d(e, "Failed to parse MotionPhoto from cache")
            MotionPhotoCacheResult.Unavailable
        }
    }
}

/**
 * Parse from prop-info map
 */
private fun parseMotionPhotoFromProperties(
    propertyMap: Map<String, String>,
    fileSize: Long,
    data: Any
): MotionPhoto? {
    try {
        Timber.tag("MotionPhoto").d("Parsing from XMP properties map")

        val items = mutableListOf<PropertiesContainerItem>()

        // Parse Container directories from XMP properties
        // Use regex for correct index matching: Directory[10] won't match [1]
        val containerPattern =
            """Container:Directory\[(\d+)\]/Container:Item/Item:(\w+)""".toRegex()

        // Groups values by directory index. For example, a key ending
        // Container:Directory[2]/Container:Item/Item:Mime with value video/mp4 becomes
        // itemsByIndex[2]["Mime"] = "video/mp4".
        val itemsByIndex = mutableMapOf<Int, MutableMap<String, String>>()

        for ((key, value) in propertyMap) {
            // find searches anywhere in the key, so text before Container:Directory still matches.
            // Keys that do not match, or whose index does not parse, are skipped.
            val match = containerPattern.find(key) ?: continue
            val dirIdx = match.groupValues[1].toIntOrNull() ?: continue
            val itemKey = match.groupValues[2]
            itemsByIndex.getOrPut(dirIdx) { mutableMapOf() }[itemKey] = value
        }

        Timber.tag("MotionPhoto").d("Found ${itemsByIndex.size} Container directories")

        // Convert to ContainerItem list with sorted indices
        for ((dirIdx, itemProps) in itemsByIndex.entries.sortedBy { it.key }) {
            val semantic = itemProps["Semantic"] ?: continue
            val mime = itemProps["Mime"] ?: continue
            val length = itemProps["Length"]?.toLongOrNull() ?: 0L

            items.add(PropertiesContainerItem(semantic, mime, length))
            Timber.tag("MotionPhoto")
                .d("Directory[$dirIdx]: semantic=$semantic, mime=$mime, length=$length")
        }

        // Returning null here lets parseMotionPhotoFromCache fall back to XMPMeta.
        if (items.isEmpty()) {
            Timber.tag("MotionPhoto").w("No Container items found in XMP properties")
            return null
        }

        // Find MotionPhoto item
        val primaryItem = items.firstOrNull { it.semantic == "MotionPhoto" && it.mime.contains("video") }

        if (primaryItem == null || primaryItem.length <= 0) {
            Timber.tag("MotionPhoto").w("No valid MotionPhoto video found in properties")
            return null
        }

        // Calculate video offset
        val totalItemLength = items.filter { it.length > 0 }.sumOf { it.length }
        // Uses the same layout arithmetic as parseMotionPhoto: a length-0 item stands for the
        // primary image, sized as what remains of fileSize after all positive lengths.
        val primaryLength = fileSize - totalItemLength

        Timber.tag("MotionPhoto")
            .d("Properties parsing - primarySize=$primaryLength, embeddedSize=$totalItemLength")

        var videoOffset = 0L
        for (item in items) {
            if (item.semantic == "MotionPhoto") break
            videoOffset += if (item.length == 0L) primaryLength else item.length
        }

        Timber.tag("MotionPhoto")
            .d("Properties parsing success: offset=$videoOffset, length=${primaryItem.length}")
        // videoOffset depends on the fileSize argument, not on the cached file's length.
        return MotionPhoto(data, videoOffset, primaryItem.length)

    } catch (e: Exception) {
        // Failures return null, so the caller goes on to the XMPMeta path.
        Timber.tag("MotionPhoto").d(e, "Failed to parse MotionPhoto from properties")
        return null
    }
}

/**
 * Parse MotionPhoto from XMPMeta (fallback)
 */
private fun parseMotionPhotoFromXmpMeta(
    xmpMeta: XMPMeta,
    fileSize: Long,
    data: Any
): MotionPhoto? {
    // The first try block fills the items and the second reads them, so a failure while counting
    // returns null before any offset work.
    val items = mutableListOf<XmpContainerItem>()

    // Parse Container:Directory entries
    try {
        // Container namespace
        val containerNs = "http://ns.google.com/photos/1.0/container/"
        var directoryPath = "Container:Directory"

        // Get all Container:Directory paths
        val dirCount = xmpMeta.countArrayItems(containerNs, directoryPath)
        // A missing or empty directory array ends here with null.
        if (dirCount == 0) return null // No container items

        // Get items for each directory
        for (i in 1..dirCount) {
            // Each entry has its own try, so one malformed entry is skipped without losing the
            // rest. Entries without Semantic or Mime are skipped the same way.
            try {
                val itemNs = "http://ns.google.com/photos/1.0/container/item/"
                val semanticProp =
                    xmpMeta.getStructField(containerNs, "Container:Directory[$i]/Container:Item", itemNs, "Item:Semantic")
                val semantic = semanticProp?.value

                if (semantic != null) {
                    val mimePath = xmpMeta.getStructField(containerNs, "Container:Directory[$i]/Container:Item", itemNs, "Item:Mime")
                    val mime = mimePath?.value

                    if (mime != null) {
                        val lengthPath = xmpMeta.getStructField(containerNs, "Container:Directory[$i]/Container:Item", itemNs, "Item:Length")
                        val length = lengthPath?.value?.toLongOrNull() ?: 0L

                        items.add(XmpContainerItem(semantic, mime, length))
                    }
                }
            } catch (e: Exception) {
                // Skip malformed entries
            }
        }
    } catch (e: Exception) {
        Timber.tag("MotionPhoto").d(e, "Failed to parse MotionPhoto from XMPMeta")
        return null
    }

    // Find primary MotionPhoto video item (semantic=MotionPhoto and mime contains video)
    try {
        val primaryItem = items.firstOrNull { it.semantic == "MotionPhoto" && it.mime.contains("video") }

        // An empty item list needs no separate check here, because firstOrNull then yields null.
        if (primaryItem == null || primaryItem.length <= 0) return null

        // Calculate primary image size (total - sub-files)
        val totalItemLength = items.filter { it.length > 0 }.sumOf { it.length }
        val primaryLength = fileSize - totalItemLength

        // Calculate offset to video data (sum of lengths before MotionPhoto item)
        var videoOffset = 0L
        // Uses the same offset walk as the other two parsers, stopping at the first MotionPhoto
        // semantic.
        for (item in items) {
            if (item.semantic == "MotionPhoto") break
            videoOffset += (if (item.length == 0L) primaryLength else item.length)
        }

        return MotionPhoto(data, videoOffset, primaryItem.length)
    } catch (e: Exception) {
        Timber.tag("MotionPhoto").d(e, "Failed to parse MotionPhoto from XMPMeta")
        return null
    }
}
