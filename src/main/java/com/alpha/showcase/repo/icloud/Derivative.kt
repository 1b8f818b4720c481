package com.alpha.showcase.repo.icloud

import kotlinx.serialization.Serializable

/**
 * One rendition of a shared-album photo, keyed by its size in Photo.derivatives.
 */
@Serializable
data class Derivative(
    val checksum: String,
    val fileSize: String? = null,
    val width: String? = null,
    val height: String? = null
)
