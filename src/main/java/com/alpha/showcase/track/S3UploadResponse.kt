package com.alpha.showcase.track

import kotlinx.serialization.Serializable

/**
 * Reply of the upload-URL function: the presigned URL to PUT the file to, and the key and URL the
 * file will have.
 */
@Serializable
data class S3UploadResponse(
    val isSuccess: Boolean,
    val message: String? = null,
    val uploadUrl: String = "",
    val fileKey: String = "",
    val fileUrl: String = ""
)
