package com.alpha.showcase.repo.cache

/**
 * One page to fetch: page counts from zero; recursive is handed on as the listing's recursive flag.
 */
data class PageRequest(
    val page: Int,
    val pageSize: Int,
    val recursive: Boolean
)
