/*
 * Derives the connection parts that RemoteStorage expects from the single stored url.
 */
package com.alpha.networkfile.storage.remote

import java.net.URI
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * WebDAV 远程存储实现. The server is given by url; schema, host and port are read from it.
 */
@Serializable
@SerialName("WEBDAV")
data class WebDav(
    val id: String = UUID.randomUUID().toString(),
    val url: String,
    override val user: String,
    val passwd: String,
    override val name: String,
    override val path: String = "/",
    val isCrypt: Boolean = false,
    val description: String = "",
    val addTime: Long = System.currentTimeMillis(),
    val lock: String = ""
) : RemoteStorage() {
    override val schema: String
        get() = url.substringBefore("://", "http") + "://"

    /**
     * A url that cannot be parsed gives an empty host.
     */
    override val host: String
        get() = runCatching { URI(schema + url.substringAfter("://")).host }.getOrNull() ?: ""

    /**
     * URI reports -1 when no port is written, which fails takeIf and falls back to 443 for https
     * or 80 otherwise.
     */
    override val port: Int
        get() = runCatching { URI(schema + url.substringAfter("://")).port }.getOrNull()?.takeIf { it > 0 }
            ?: if (schema == "https://") 443 else 80
}
