package com.alpha.networkfile.storage.external

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.RemoteApi

/**
 * Files of a folder in a GitHub repository.
 */
@Serializable
@SerialName("GITHUB")
data class GitHubSource(
    override val name: String,
    val repoUrl: String,
    val token: String = "",
    val path: String = "",
    val Branch: String = ""
) : RemoteApi
