/*
 * OneDrive entry with a name, a path, a replaceable token and a private drive id.
 */
package com.alpha.networkfile.storage.drive

import com.alpha.networkfile.storage.remote.AuthDriveApi
import kotlinx.serialization.Serializable

/**
 * The private driveId is serialized too, and omitted fields other than name decode as empty
 * strings.
 */
@Serializable
open class OneDrive(
    override val name: String,
    override var token: String = "",
    private val driveId: String = "",
    override val path:String = "",
) : AuthDriveApi
