package com.alpha.showcase.repo.tmdb

import com.alpha.showcase.R

/**
 * Labels are matched against TMDBSource.category; renaming one sends that source to Now Playing.
 */
sealed class MovieCategory(val label: String, val titleRes: Int) {
    data object NowPlaying : MovieCategory("Now Playing", R.string.tmdb_now_playing)

    data object Popular : MovieCategory("Popular", R.string.tmdb_popular)

    data object TopRated : MovieCategory("Top Rated", R.string.tmdb_top_rated)

    data object Upcoming : MovieCategory("Upcoming", R.string.tmdb_upcoming)
}
