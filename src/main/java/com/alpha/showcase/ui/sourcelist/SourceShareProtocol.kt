/*
 * Serializable share payload that pairs a source with its expiry time. Its version defaults to 1.
 */
package com.alpha.showcase.ui.sourcelist

import kotlinx.serialization.Serializable

@Serializable
data class SourceShareProtocol(
        val version: Int = 1,
        val expiresAt: Long,
        val source: SourceData
)
