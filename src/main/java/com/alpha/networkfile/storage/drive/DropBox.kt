/*
 * Dropbox entry with a fixed name and path and a replaceable token.
 */
package com.alpha.networkfile.storage.drive

import com.alpha.networkfile.storage.remote.AuthDriveApi
import kotlinx.serialization.Serializable

/**
 * Only name is required, so missing token or path decode as empty strings.
 */
@Serializable
open class DropBox(
    override val name: String,
    override var token: String = "",
    override val path:String = "",
) : AuthDriveApi
