/*
 * Serializable response wrapper: error may be omitted (null default); data list is nullable.
 */
package com.alpha.showcase.repo.album

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistResponse(
    val error: String? = null,
    val data: List<PlaylistData>?,
)
