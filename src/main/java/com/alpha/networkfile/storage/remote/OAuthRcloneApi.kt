/*
 * Combines RemotePathProvider with AuthDriveApi, makes the token writable, and requires builders
 * for rclone options and a string config map.
 */
package com.alpha.networkfile.storage.remote

import com.alpha.networkfile.rclone.Rclone

interface OAuthRcloneApi : RemotePathProvider, AuthDriveApi {

    override var token: String

    override val name: String
    override val path: String

    fun genRcloneOption(): List<OAuthType.RcloneOption>
    fun genRcloneConfig(): Map<String, String>

    /**
     * Only AuthDriveApi's default is reached through super, so implementations still get false
     * unless they override this.
     */
    override fun connect(rclone: Rclone): Boolean {
        return super.connect(rclone)
    }
}
