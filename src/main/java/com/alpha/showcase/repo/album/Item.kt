/*
 * Serializable item: id is required; artwork and title may be omitted, defaulting to null.
 */
package com.alpha.showcase.repo.album

import kotlinx.serialization.Serializable

@Serializable
data class Item(
    val id: String,
    val artwork: Artwork? = null,
    val title: String? = null,
)
