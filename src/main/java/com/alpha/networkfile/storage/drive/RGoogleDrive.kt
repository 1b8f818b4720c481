package com.alpha.networkfile.storage.drive

import com.alpha.networkfile.storage.remote.OAuthRcloneApi
import com.alpha.networkfile.storage.remote.OAuthType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A Google Drive folder reached through rclone's "drive" backend; fyKeyL and gyKeyL are the app's
 * client id and secret, driveId a shared drive (empty for My Drive).
 */
@Serializable
@SerialName("R_GOOGLE_DRIVE")
data class RGoogleDrive(
    override val name: String,
    override val path: String = "",
    val fyKeyL: String = "",
    val gyKeyL: String = "",
    override var token: String = "",
    val driveId: String = ""
) : OAuthRcloneApi {
    override fun genRcloneOption(): List<OAuthType.RcloneOption> = listOf(
        OAuthType.RcloneOption("client_id", fyKeyL),
        OAuthType.RcloneOption("client_secret", gyKeyL)
    )

    override fun genRcloneConfig(): Map<String, String> =
        mapOf("type" to "drive", "client_id" to fyKeyL, "client_secret" to gyKeyL, "scope" to "drive.readonly", "token" to token, "team_drive" to driveId)
}
