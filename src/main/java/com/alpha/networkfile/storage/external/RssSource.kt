package com.alpha.networkfile.storage.external

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.RemoteApi

/**
 * Images collected from an RSS feed at url.
 */
@Serializable
@SerialName("RSS")
data class RssSource(
    override val name: String,
    val url: String
) : RemoteApi
