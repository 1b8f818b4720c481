package com.alpha.showcase.track

import kotlinx.serialization.Serializable

/**
 * Reply of the file-lookup function: the URL the stored file is read from.
 */
@Serializable
data class S3FileResponse(
    val isSuccess: Boolean,
    val message: String? = null,
    val fileKey: String? = null,
    val fileUrl: String? = null
)
