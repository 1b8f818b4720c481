/*
 * Google Drive entry holding a name, a path, a replaceable token and a private folder id.
 */
package com.alpha.networkfile.storage.drive

import com.alpha.networkfile.storage.remote.AuthDriveApi
import kotlinx.serialization.Serializable

/**
 * The private folderId is still serialized, and any field other than name that is absent decodes
 * as an empty string.
 */
@Serializable
open class GoogleDrive(
    override val name:String,
    private val folderId:String = "",
    override val path:String = "",
    override var token: String = "",
) : AuthDriveApi
