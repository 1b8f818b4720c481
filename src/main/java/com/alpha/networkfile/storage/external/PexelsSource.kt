package com.alpha.networkfile.storage.external

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.RemoteApi

/**
 * Photos from Pexels. type is a PexelsType key; additional carries "id" and, for curated photos,
 * "ApiKey".
 */
@Serializable
@SerialName("PEXELS")
data class PexelsSource(
    override val name: String,
    val type: String,
    val additional: Map<String, String> = emptyMap()
) : RemoteApi
