/*
 * Concrete remote storage record, tagged "UNKNOWN" when serialized polymorphically; omitted
 * optional fields take the defaults shown.
 */
package com.alpha.networkfile.storage.remote

import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("UNKNOWN")
class RemoteStorageImpl(
    val id: String = UUID.randomUUID().toString(),
    override val schema: String = "",
    override val host: String,
    override val port: Int,
    override val user: String,
    val passwd: String,
    override val name: String,
    override val path: String = "/",
    val isCrypt: Boolean = false,
    val description: String = "",
    val addTime: Long = System.currentTimeMillis(),
    val lock: String = ""
) : RemoteStorage()
