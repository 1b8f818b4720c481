/*
 * Serializable storage figures; used, free and total fall back to -1, and trashed to 0, when
 * missing from decoded input.
 */
package com.alpha.networkfile.rclone.entity

import kotlinx.serialization.Serializable

@Serializable
data class About(
        val used: Long = -1,
        val free: Long = -1,
        val total: Long = -1,
        val trashed: Long = 0
)
