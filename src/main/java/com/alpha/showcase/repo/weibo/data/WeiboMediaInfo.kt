/*
 * Serializable stream URLs and duration, all nullable; SerialName maps the snake_case keys
 * stream_url and stream_url_hd onto camelCase properties.
 */
package com.alpha.showcase.repo.weibo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WeiboMediaInfo(
    @SerialName("stream_url")
    val streamUrl: String?,
    @SerialName("stream_url_hd")
    val streamUrlHd: String?,
    @SerialName("duration")
    val duration: Float?,
)
