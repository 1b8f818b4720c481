package com.alpha.showcase.repo.tmdb.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of a TMDB movie list (movie/popular, now_playing, top_rated, upcoming).
 */
@Serializable
data class MovieListResponse(
    val page: Int,
    val results: List<Movie>,
    @SerialName("total_pages")
    val totalPages: Int
)

/**
 * A movie of a list page; poster and backdrop are paths under the image host.
 */
@Serializable
data class Movie(
    val title: String = "",
    @SerialName("poster_path")
    val posterPath: String? = null,
    @SerialName("backdrop_path")
    val backdropPath: String? = null
)
