/*
 * Serializable artist record holding an id, a name and optional external links.
 */
package com.alpha.showcase.repo.album

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key external_urls maps to externalUrls, which may be null.
 */
@Serializable
data class SpotifyArtist(
    val id: String,
    val name: String,
    @SerialName("external_urls")
    val externalUrls: ExternalUrls?,
)
