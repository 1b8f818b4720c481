/*
 * Serializable image entry: pid and url are required, while size, geometry, both size variants,
 * type, duration and videoSrc may be null.
 */
package com.alpha.showcase.repo.weibo.data

import kotlinx.serialization.Serializable

@Serializable
data class WeiboImage(
    val pid: String,
    val url: String,
    val size: String?,
    val geo: WeiboImageGeo?,
    val large: WeiboImageSize?,
    val largest: WeiboImageSize?,
    val type: String?,
    val duration: Float?,
    val videoSrc: String?,
)
