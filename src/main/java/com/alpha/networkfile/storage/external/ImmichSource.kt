package com.alpha.networkfile.storage.external

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.RemoteApi

/**
 * An album on an Immich server. authType is "API_KEY" (apiKey is sent) or "BEARER" (user and the
 * encrypted password log in).
 */
@Serializable
@SerialName("IMMICH")
data class ImmichSource(
    override val name: String,
    val url: String,
    val port: Int,
    val authType: String = "API_KEY",
    val apiKey: String = "",
    val user: String = "",
    val password: String = "",
    val album: String = ""
) : RemoteApi
