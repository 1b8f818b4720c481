package com.alpha.networkfile.storage.external

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.RemoteApi

/**
 * An S3 bucket. endpoint is given without a scheme (useHttps picks it); a null endpoint means AWS
 * itself. secretKey is stored encrypted.
 */
@Serializable
@SerialName("S3")
data class S3Source(
    override val name: String,
    val endpoint: String? = null,
    val region: String,
    val accessKey: String,
    val secretKey: String,
    val bucket: String,
    val prefix: String = "",
    val useHttps: Boolean = true
) : RemoteApi
