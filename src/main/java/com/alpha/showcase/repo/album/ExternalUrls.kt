/*
 * Serializable holder for one optional spotify link string, nullable.
 */
package com.alpha.showcase.repo.album

import kotlinx.serialization.Serializable

@Serializable
data class ExternalUrls(
    val spotify: String?,
)
