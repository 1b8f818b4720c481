/*
 * Holds one decoded page of a collection's media, with the collection id and its total result
 * count.
 */
package com.alpha.showcase.repo.pexels.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field lacks a default, so all five keys must be present in the JSON.
 */
@Serializable
data class PexelsCollections(
    val page: Int,
    @SerialName("per_page")
    val perPage: Int,
    val media: List<Media>,
    @SerialName("total_results")
    val totalResults: Int,
    val id: String
)
