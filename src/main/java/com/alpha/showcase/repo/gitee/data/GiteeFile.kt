/*
 * Holds one decoded repository entry; its size, download_url, sha and url may be null.
 */
package com.alpha.showcase.repo.gitee.data

import kotlinx.serialization.Serializable

@Serializable
data class GiteeFile(
    val name: String,
    val type: String,
    val path: String,
    val size: Long?,
    val download_url: String?,
    val sha: String?,
    val url: String?
)
