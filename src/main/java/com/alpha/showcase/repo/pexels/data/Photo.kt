/*
 * Describes one photo decoded from JSON: its pixel size, photographer details, page link and image
 * sources.
 */
package com.alpha.showcase.repo.pexels.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id is an Int but photographerId is a Long, so a photo id beyond Int range fails to decode.
 */
@Serializable
data class Photo(
    val alt: String,
    @SerialName("avg_color")
    val avgColor: String,
    val height: Int,
    val id: Int,
    val liked: Boolean,
    val photographer: String,
    @SerialName("photographer_id")
    val photographerId: Long,
    @SerialName("photographer_url")
    val photographerUrl: String,
    val src: Src,
    val url: String,
    val width: Int
)
