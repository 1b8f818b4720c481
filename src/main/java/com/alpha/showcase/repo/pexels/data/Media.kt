package com.alpha.showcase.repo.pexels.data

import kotlinx.serialization.Serializable

/**
 * One entry of a collection's media: type is "Photo" or "Video"; videos carry no src.
 */
@Serializable
data class Media(
    val type: String,
    val id: Long,
    val src: Src? = null
)
