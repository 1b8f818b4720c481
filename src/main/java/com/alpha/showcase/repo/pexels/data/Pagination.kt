/*
 * Holds one decoded page of a photo listing, with a link to the following page.
 */
package com.alpha.showcase.repo.pexels.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * nextPage has no default, so JSON that lacks next_page fails to decode.
 */
@Serializable
data class Pagination(
    @SerialName("next_page")
    val nextPage: String,
    val page: Int,
    @SerialName("per_page")
    val perPage: Int,
    val photos: List<Photo>
)
