package com.alpha.showcase.ui.sourcelist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.alpha.showcase.device.server.DeviceHttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

private class ServerDisposable(
    private val serverJob: Job,
    private val showcaseServer: DeviceHttpServer,
) : DisposableEffectResult {
    override fun dispose() {
        // The job is cancelled before stop(), so a failed stop cannot leave it running.
        serverJob.cancel()
        try {
            showcaseServer.stop()
            Timber.d("ShowcaseServer stopped successfully")
        } catch (e: Exception) {
            Timber.d(e, "Failed to stop ShowcaseServer")
        }
    }
}

/**
 * While a stored local folder is being edited, the device's HTTP server runs with the folder's web
 * manager (LocalSourceEditHandler under /m/<name>) beside the file manager, and stops when the editor
 * leaves the screen.
 */
@Composable
internal fun ShowcaseServerEffect(name: String, path: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    DisposableEffect(path) {
        val showcaseServer = DeviceHttpServer()
        val serverJob = scope.launch(Dispatchers.IO) { startShowcaseServer(showcaseServer, context, name, path) }
        ServerDisposable(serverJob, showcaseServer)
    }
}
