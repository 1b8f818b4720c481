package com.alpha.showcase.repo.immich

import kotlinx.serialization.Serializable

/**
 * An Immich album; assets are filled only when one album is fetched by id.
 */
@Serializable
data class Album(
    val id: String,
    val albumName: String,
    val assets: List<Asset> = emptyList()
)

/**
 * The answer of api/auth/login.
 */
@Serializable
data class LoginResponse(
    val accessToken: String
)
