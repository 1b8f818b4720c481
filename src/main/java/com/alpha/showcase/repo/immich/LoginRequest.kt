/*
 * Pairs an email and password in one serializable record.
 */
package com.alpha.showcase.repo.immich

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(val email: String, val password: String)
