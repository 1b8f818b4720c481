package com.alpha.showcase.repo.pexels

/**
 * The Pexels photo lists by their API endpoint: popular, curated and search.
 */
sealed class PexelsSearchType(val type: String) {
    object Popular : PexelsSearchType("popular")
    object Curated : PexelsSearchType("curated")
    object Search : PexelsSearchType("search")
}
