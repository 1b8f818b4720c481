/*
 * Serializable photo entry with no defaults, so decoding fails if any field is absent; dates stay
 * raw strings, and derivatives maps string keys to Derivative values.
 */
package com.alpha.showcase.repo.icloud

import kotlinx.serialization.Serializable

@Serializable
data class Photo(
    val batchGuid: String,
    val derivatives: Map<String, Derivative>,
    val contributorLastName: String,
    val batchDateCreated: String,
    val dateCreated: String,
    val contributorFirstName: String,
    val photoGuid: String,
    val contributorFullName: String,
    val width: Int,
    val caption: String,
    val height: Int,
)
