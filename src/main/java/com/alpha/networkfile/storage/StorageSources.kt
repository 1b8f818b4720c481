package com.alpha.networkfile.storage

import kotlinx.serialization.Serializable
import remote.RemoteApi

/**
 * Everything sources.pb holds: a header naming the app version that created it, and the sources
 * in display order.
 */
@Serializable
data class StorageSources(
    val version: Int,
    val versionName: String,
    val id: String,
    val sourceName: String,
    val timeStamp: Long,
    val sources: List<RemoteApi>
)
