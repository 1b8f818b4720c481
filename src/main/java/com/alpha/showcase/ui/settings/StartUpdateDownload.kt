/*
 * Downloads the given release assets and collects the resulting state flow with a
 * DownloadStateCollector. The collector updates downloadState and starts installation on Finished.
 * Because collect suspends until the flow ends, this call does not return while the download runs.
 */
package com.alpha.showcase.ui.settings

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.alpha.showcase.app.App
import com.alpha.showcase.utils.DownloadState
import com.alpha.showcase.utils.ReleaseAsset
import com.alpha.showcase.utils.UpdateExt

internal suspend fun startUpdateDownload(
    releaseAssets: List<ReleaseAsset>,
    version: Long,
    context: Context,
    storagePermissionLauncher: ManagedActivityResultLauncher<*, *>,
    installSettingsLauncher: ManagedActivityResultLauncher<*, *>,
    downloadState: MutableState<DownloadState?>
) {
    // The download uses the application context from App.instance. The passed context goes only to
    // the collector, for toasts and the install flow.
    UpdateExt.downloadUpdate(
        context = App.instance,
        assets = releaseAssets,
        version = version
    ).collect(
        collector = DownloadStateCollector(
            context = context,
            storagePermissionLauncher = storagePermissionLauncher,
            installSettingsLauncher = installSettingsLauncher,
            downloadState = downloadState
        )
    )
}
