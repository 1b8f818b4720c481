package com.alpha.networkfile.storage.remote

/**
 * The rclone side of an OAuth drive: the options handed to rclone's config.
 */
object OAuthType {
    data class RcloneOption(val name: String, val value: String)
}
