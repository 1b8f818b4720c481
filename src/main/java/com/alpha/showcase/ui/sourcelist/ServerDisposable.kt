package com.alpha.showcase.ui.sourcelist

import androidx.compose.runtime.DisposableEffectResult
import com.alpha.showcase.device.server.DeviceHttpServer
import kotlinx.coroutines.Job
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
