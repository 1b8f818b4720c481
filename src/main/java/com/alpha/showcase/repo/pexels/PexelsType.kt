package com.alpha.showcase.repo.pexels

import com.alpha.showcase.R

/**
 * What a Pexels source shows; type is the key stored in PexelsSource.type. Featured reads a
 * featured collection, Curated a collection of the user's own, with the user's API key.
 */
sealed class PexelsType(val type: String, val titleRes: Int) {
    data object Featured : PexelsType("featured", R.string.pexels_featured)
    data object Curated : PexelsType("curated", R.string.pexels_curated)
}

val pexelsTypes: List<PexelsType> = listOf(PexelsType.Featured, PexelsType.Curated)
