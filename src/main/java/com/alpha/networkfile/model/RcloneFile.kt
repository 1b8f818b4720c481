/*
 * Describes one file or directory entry, serialized with kotlinx.serialization under capitalized
 * keys such as "Path" and "IsDir".
 */
package com.alpha.networkfile.model

import com.alpha.networkfile.storage.remote.RemotePathProvider
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The polymorphic remote needs its concrete type registered with the serializer; a missing
 * IsBucket key decodes as false, and extra is never serialized, so it comes back as null.
 */
@Serializable
data class RcloneFile(
    @Polymorphic var remote: RemotePathProvider,
    @SerialName("Path") val path: String,
    @SerialName("Name") val fileName: String,
    @SerialName("IsDir") val isDirectory: Boolean,
    @SerialName("Size") val size: Long,
    @SerialName("MimeType") val mimeType: String,
    @SerialName("ModTime") val modTime: String,
    @SerialName("IsBucket") val isBucket: Boolean = false,
    @Transient val extra: Map<*, *>? = null
)
