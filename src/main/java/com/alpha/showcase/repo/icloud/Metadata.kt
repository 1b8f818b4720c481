/*
 * Serializable stream details; a missing locations key decodes to an empty map, while every other
 * field must be present.
 */
package com.alpha.showcase.repo.icloud

import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    val streamName: String,
    val userFirstName: String,
    val userLastName: String,
    val streamCtag: String,
    val itemsReturned: Int,
    val locations: Map<String, String> = emptyMap(),
)
