/*
 * Serializable result with a success flag; every other field is nullable.
 */
package com.alpha.showcase.track

import kotlinx.serialization.Serializable

/**
 * JSON keys must match these camelCase property names exactly.
 */
@Serializable
data class AIGenerateResponse(
    val success:Boolean,
    val imageUrl:String?,
    val imageBase64: String?,
    val styleId: Long?,
    val styleKey: String?,
    val styleName: String?,
    val storageBackend: String?,
    val processingTimeMs: Long?,
    val error: String?,
    val warning: String?
)
