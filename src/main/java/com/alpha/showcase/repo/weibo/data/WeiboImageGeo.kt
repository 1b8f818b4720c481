/*
 * Serializable width and height in Int; croped may be null.
 */
package com.alpha.showcase.repo.weibo.data

import kotlinx.serialization.Serializable

@Serializable
data class WeiboImageGeo(
    val width: Int,
    val height: Int,
    val croped: Boolean?,
)
