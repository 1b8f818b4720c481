package com.alpha.showcase.utils

import androidx.compose.ui.platform.UriHandler
import timber.log.Timber

/**
 * Opens [destinationUrl] with [uriHandler]; when nothing can open it, logs why and runs [onFailed].
 */
fun loadUrlSafely(uriHandler: UriHandler, destinationUrl: String, onFailed: () -> Unit) {
    try {
        uriHandler.openUri(destinationUrl)
    } catch (e: Exception) {
        Timber.w(e, "cannot open $destinationUrl")
        onFailed()
    }
}

/** Opens [url]; a url that nothing can open is only logged. */
fun UriHandler.openUrl(url: String) = loadUrlSafely(this, url) {}
