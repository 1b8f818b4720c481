package com.alpha.networkfile.storage.external

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.RemoteApi

/**
 * Movie images from TMDB. category holds a MovieCategory label.
 */
@Serializable
@SerialName("TMDB")
data class TMDBSource(
    override val name: String,
    val category: String,
    val language: String,
    val region: String,
    val imageType: String
) : RemoteApi
