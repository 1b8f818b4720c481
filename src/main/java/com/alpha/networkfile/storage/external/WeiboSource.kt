package com.alpha.networkfile.storage.external

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.RemoteApi

/**
 * Pictures posted by one or more Weibo users. uid holds the user ids separated by single spaces.
 */
@Serializable
@SerialName("WEIBO")
data class WeiboSource(
    override val name: String,
    val uid: String,
    val allowCreateThreeUsers: Boolean = true,
    val allowRandom: Boolean = false
) : RemoteApi {
    /**
     * Whether uid may hold more than one user id.
     */
    val multiUidEnabled: Boolean
        get() = allowCreateThreeUsers

    /**
     * The most user ids uid may hold.
     */
    val maxUidCount: Int
        get() = if (allowCreateThreeUsers) 3 else 1
}
