package com.alpha.showcase.app

/**
 * Keys of the outside services. The AppCenter app secret is not in this tree, so it is empty and
 * AppCenter refuses to start, as it does for any missing secret.
 */
object AppKeys {
    fun telemetrySecret(): String = ""
}
