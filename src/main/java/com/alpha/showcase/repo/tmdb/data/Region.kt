package com.alpha.showcase.repo.tmdb.data

import com.alpha.showcase.R

/**
 * The region TMDB lists release dates for; value is TMDB's region query value.
 */
enum class Region(val value: String, val res: Int) {
    US("US", R.string.tmdb_region_us)
}
