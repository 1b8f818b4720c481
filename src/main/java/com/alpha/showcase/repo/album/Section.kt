/*
 * Serializable group pairing an id and item kind with its items.
 */
package com.alpha.showcase.repo.album

import kotlinx.serialization.Serializable

/**
 * Items default to null, so input without that key still decodes.
 */
@Serializable
data class Section(
    val id: String,
    val itemKind: String,
    val items: List<Item>? = null
)
