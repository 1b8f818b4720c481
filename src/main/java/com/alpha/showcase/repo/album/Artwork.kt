package com.alpha.showcase.repo.album

import kotlinx.serialization.Serializable

/**
 * The cover picture of a section item.
 */
@Serializable
data class Artwork(
    val url: String? = null
)
