package com.alpha.showcase.repo.unsplash.data

import kotlinx.serialization.Serializable

/**
 * An Unsplash photo with the addresses of its sizes.
 */
@Serializable
data class Photo(
    val id: String,
    val urls: Urls
)

@Serializable
data class Urls(
    val raw: String? = null,
    val full: String? = null,
    val regular: String? = null
)

/**
 * The answer of search/photos.
 */
@Serializable
data class SearchResult(
    val results: List<Photo>
)
