/*
 * Serializable record describing one entry from an S3Source: its key, display name, size, optional
 * metadata, access URL and directory flag.
 */
package com.alpha.showcase.repo.s3.data

import com.alpha.networkfile.storage.external.S3Source
import kotlinx.serialization.Serializable

/**
 * When no name is passed, it defaults to the key's last slash-separated segment, so the key
 * "photos/trip/a.jpg" yields the name "a.jpg".
 */
@Serializable
data class S3File(
    val s3Source: S3Source,
    val key: String,
    val name: String = key.split("/").lastOrNull() ?: key,
    val size: Long = 0L,
    val lastModified: Long? = null,
    val etag: String? = null,
    val url: String,
    val isDirectory: Boolean = false,
    val mimeType: String? = null
)
