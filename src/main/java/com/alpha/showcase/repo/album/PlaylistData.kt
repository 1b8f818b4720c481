/*
 * Serializable track entry whose name is required, with nullable artist, pic, url and lrc strings.
 */
package com.alpha.showcase.repo.album

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistData(
    val name: String,
    val artist: String?,
    val pic: String?,
    val url: String?,
    val lrc: String?,
)
