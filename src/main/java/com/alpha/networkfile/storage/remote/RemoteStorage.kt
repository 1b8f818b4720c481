/*
 * Sealed, serializable base for remote storages; each subclass must supply path, user, schema,
 * host and port.
 */
package com.alpha.networkfile.storage.remote

import kotlinx.serialization.Serializable

@Serializable
sealed class RemoteStorage : RemotePathProvider {

    abstract override val path: String

    abstract val user: String

    abstract val schema: String

    abstract val host: String

    abstract val port: Int
}
