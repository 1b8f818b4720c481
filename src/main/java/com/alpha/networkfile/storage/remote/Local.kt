package com.alpha.networkfile.storage.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A folder on this device. isShowFiles marks a folder found by scanning shared storage; such
 * entries are shown but never stored.
 */
@Serializable
@SerialName("LOCAL")
data class Local(
    override val name: String,
    override val path: String,
    val platform: String = "Android",
) : RemotePathProvider {
    @Transient
    var isShowFiles: Boolean = false
}
