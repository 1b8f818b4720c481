/*
 * Serializable image reference: a required url, with width and height that may be null.
 */
package com.alpha.showcase.repo.album

import kotlinx.serialization.Serializable

@Serializable
data class SpotifyImage(
    val url: String,
    val width: Int?,
    val height: Int?,
)
