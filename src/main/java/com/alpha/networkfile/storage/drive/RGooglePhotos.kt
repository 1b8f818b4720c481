/*
 * Describes a Google Photos source for rclone, configured read-only and given only the sign-in
 * token.
 */
package com.alpha.networkfile.storage.drive

import com.alpha.networkfile.storage.remote.OAuthRcloneApi
import com.alpha.networkfile.storage.remote.OAuthType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Google Photos reached read-only through rclone's "google photos" backend.
 */
@Serializable
@SerialName("R_GOOGLE_PHOTOS")
data class RGooglePhotos(
    override val name: String,
    override var token: String = "",
    override val path: String = ""
) : OAuthRcloneApi {
    /**
     * No client id or secret is passed, unlike the Drive and Dropbox sources.
     */
    override fun genRcloneOption(): List<OAuthType.RcloneOption> = emptyList()

    /**
     * read_only is a fixed string, not a field.
     */
    override fun genRcloneConfig(): Map<String, String> =
        mapOf("type" to "google photos", "read_only" to "true", "token" to token)
}
