/*
 * Serializable size variant with a required size and url; geo may be null.
 */
package com.alpha.showcase.repo.weibo.data

import kotlinx.serialization.Serializable

@Serializable
data class WeiboImageSize(
    val size: String,
    val url: String,
    val geo: WeiboImageGeo?,
)
