/*
 * Serializable style record whose snake_case JSON keys map onto camelCase properties through
 * @SerialName; only thumbnailUrl may be null.
 */
package com.alpha.showcase.track

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id, description and prompt use their own names as JSON keys.
 */
@Serializable
data class AIStyle(
    val id: Long,
    @SerialName("style_key")
    val styleKey: String,
    @SerialName("style_name")
    val styleName: String,
    val description: String,
    val prompt: String,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String?,
    @SerialName("is_enabled")
    val isEnabled: Boolean,
    @SerialName("sort_order")
    val sortOrder: Int
)
