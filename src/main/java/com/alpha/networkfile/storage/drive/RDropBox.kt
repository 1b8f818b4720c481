package com.alpha.networkfile.storage.drive

import com.alpha.networkfile.storage.remote.OAuthRcloneApi
import com.alpha.networkfile.storage.remote.OAuthType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A Dropbox folder reached through rclone's "dropbox" backend; apiKey and apiSecret are the app's
 * client id and secret, token the one the sign-in returned.
 */
@Serializable
@SerialName("R_DROPBOX")
data class RDropBox(
    override val name: String,
    val apiKey: String = "",
    val apiSecret: String = "",
    override var token: String = "",
    override val path: String = ""
) : OAuthRcloneApi {
    override fun genRcloneOption(): List<OAuthType.RcloneOption> = listOf(
        OAuthType.RcloneOption("client_id", apiKey),
        OAuthType.RcloneOption("client_secret", apiSecret)
    )

    override fun genRcloneConfig(): Map<String, String> =
        mapOf("type" to "dropbox", "client_id" to apiKey, "client_secret" to apiSecret, "token" to token)
}
