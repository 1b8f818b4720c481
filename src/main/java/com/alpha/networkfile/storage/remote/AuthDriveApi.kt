/*
 * Adds a drive path and token to RemoteApi; the default connect ignores rclone and always returns
 * false.
 */
package com.alpha.networkfile.storage.remote

import com.alpha.networkfile.rclone.Rclone
import remote.RemoteApi

interface AuthDriveApi : RemoteApi {
    override val name: String

    val path: String

    fun connect(rclone: Rclone): Boolean {
        return false
    }

    val token: String
}
