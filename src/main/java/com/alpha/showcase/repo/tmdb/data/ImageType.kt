package com.alpha.showcase.repo.tmdb.data

import com.alpha.showcase.R

/**
 * Which picture of a movie is shown: its poster or, for any other value, its backdrop.
 */
enum class ImageType(val value: String, val res: Int) {
    POSTER("poster", R.string.tmdb_image_poster),
    BACKDROP("backdrop", R.string.tmdb_image_backdrop)
}
