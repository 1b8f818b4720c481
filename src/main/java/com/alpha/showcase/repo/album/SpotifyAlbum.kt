package com.alpha.showcase.repo.album

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO for album details.
 */
@Serializable
data class SpotifyAlbum(
    val id: String,
    val name: String,
    @SerialName("release_date")
    val releaseDate: String,
    @SerialName("external_urls")
    val externalUrls: ExternalUrls?,
    val images: List<SpotifyImage>,
)
