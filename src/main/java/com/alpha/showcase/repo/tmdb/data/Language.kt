package com.alpha.showcase.repo.tmdb.data

import com.alpha.showcase.R

/**
 * The language TMDB answers in; value is TMDB's language query value.
 */
enum class Language(val value: String, val res: Int) {
    ENGLISH_US("en-US", R.string.tmdb_language_en_us)
}
