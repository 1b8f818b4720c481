/*
 * Serializable flags recurse and filesOnly; neither has a default, so decoding requires both.
 */
package com.alpha.networkfile.rclone.entity

import kotlinx.serialization.Serializable

@Serializable
data class Opt(
    val recurse: Boolean,
    val filesOnly: Boolean

)
