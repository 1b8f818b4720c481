/*
 * Defines the movie lists on offer, each pairing the label matched against a source's category
 * with a title resource id.
 */
package com.alpha.showcase.repo.tmdb

import com.alpha.showcase.ResourceIds

sealed class MovieCategory(val label: String, val titleRes: Int) {
    data object NowPlaying : MovieCategory("Now Playing", ResourceIds.nowPlaying)

    data object Popular : MovieCategory("Popular", ResourceIds.popular)

    data object TopRated : MovieCategory("Top Rated", ResourceIds.topRated)

    data object Upcoming : MovieCategory("Upcoming", ResourceIds.upcoming)
}
