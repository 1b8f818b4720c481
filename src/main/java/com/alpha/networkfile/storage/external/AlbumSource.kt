package com.alpha.networkfile.storage.external

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.RemoteApi

/**
 * A music playlist read from a playlist API at url.
 */
@Serializable
@SerialName("ALBUM")
data class AlbumSource(
    override val name: String,
    val url: String
) : RemoteApi
