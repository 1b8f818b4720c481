package com.alpha.networkfile.storage.remote

import remote.RemoteApi

/**
 * A source rooted at a path.
 */
interface RemotePathProvider : RemoteApi {
    val path: String
}
