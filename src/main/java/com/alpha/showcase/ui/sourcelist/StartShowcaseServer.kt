/*
 * Registers a LocalSourceEditHandler for the named folder on the given server, then starts it. An
 * exception from any step is only logged at debug level and never rethrown.
 */
package com.alpha.showcase.ui.sourcelist

import android.content.Context
import com.alpha.showcase.device.server.DeviceHttpServer
import com.alpha.showcase.device.server.LocalSourceEditHandler
import timber.log.Timber

internal fun startShowcaseServer(
    showcaseServer: DeviceHttpServer,
    context: Context,
    name: String,
    path: String,
) {
    try {
        val handler = LocalSourceEditHandler(context, name, path)
        showcaseServer.addHandler(handler)
        showcaseServer.start()
        Timber.d("ShowcaseServer started successfully")
    } catch (e: Exception) {
        Timber.d(e, "Failed to start ShowcaseServer")
    }
}
