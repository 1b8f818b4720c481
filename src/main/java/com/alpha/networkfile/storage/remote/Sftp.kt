package com.alpha.networkfile.storage.remote

import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import protocol.Protocol

/**
 * SFTP 远程存储实现
 */
@Serializable
@SerialName("SFTP")
data class Sftp(
    val id: String = UUID.randomUUID().toString(),
    override val schema: String = "sftp://",
    override val host: String,
    override val port: Int = Protocol.SFTP.defaultPort,
    override val user: String,
    val passwd: String,
    override val name: String,
    override val path: String = "/",
    val isCrypt: Boolean = false,
    val description: String = "",
    val addTime: Long = System.currentTimeMillis(),
    val lock: String = ""
) : RemoteStorage()
