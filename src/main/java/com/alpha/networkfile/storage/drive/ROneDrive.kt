/*
 * Describes a OneDrive source for rclone, built from the sign-in token and a drive id.
 */
package com.alpha.networkfile.storage.drive

import com.alpha.networkfile.storage.remote.OAuthRcloneApi
import com.alpha.networkfile.storage.remote.OAuthType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A OneDrive folder reached through rclone's "onedrive" backend; driveId picks the drive.
 */
@Serializable
@SerialName("R_ONE_DRIVE")
data class ROneDrive(
    override val name: String,
    override var token: String = "",
    val driveId: String = "",
    override val path: String = ""
) : OAuthRcloneApi {
    /**
     * No client id or secret is passed.
     */
    override fun genRcloneOption(): List<OAuthType.RcloneOption> = emptyList()

    /**
     * drive_type is always personal, and an empty driveId is still written as an empty drive_id.
     */
    override fun genRcloneConfig(): Map<String, String> =
        mapOf("type" to "onedrive", "token" to token, "drive_id" to driveId, "drive_type" to "personal")
}
