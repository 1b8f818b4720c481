package com.alpha.showcase.repo.pexels.data

import kotlinx.serialization.Serializable

/**
 * The sizes a Pexels photo is served in.
 */
@Serializable
data class Src(
    val original: String,
    val large2x: String? = null,
    val large: String? = null
)
