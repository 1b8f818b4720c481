package com.alpha.showcase.repo.pexels.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A page of Pexels collections (collections, collections/featured).
 */
@Serializable
data class Collections(
    val collections: List<Collection>,
    val page: Int = 1,
    @SerialName("per_page")
    val perPage: Int = 0,
    @SerialName("total_results")
    val totalResults: Int = 0
)

/**
 * A Pexels collection; its id is what PexelsSource.additional["id"] holds.
 */
@Serializable
data class Collection(
    val id: String,
    val title: String
)
