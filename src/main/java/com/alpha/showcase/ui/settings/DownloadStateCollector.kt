/*
 * Collects download states from a flow and copies each one into shared Compose state. When a
 * download finishes, it starts the install flow; when one fails, it shows a toast. It holds the
 * two activity result launchers that launchInstallFlow needs for the storage permission and
 * install settings steps.
 */
package com.alpha.showcase.ui.settings

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.alpha.showcase.utils.DownloadState
import com.alpha.showcase.utils.ToastHelper
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadStateCollector(
    private val context: Context,
    private val storagePermissionLauncher: ManagedActivityResultLauncher<*, *>,
    private val installSettingsLauncher: ManagedActivityResultLauncher<*, *>,
    private val downloadState: MutableState<DownloadState?>,
) : FlowCollector<DownloadState> {

    override suspend fun emit(value: DownloadState) {
        handleDownloadState(value)
    }

    private suspend fun handleDownloadState(state: DownloadState) {
        // Stored before the type checks, so every state, including Finished and Failed, reaches
        // the UI first.
        downloadState.value = state
        if (state is DownloadState.Finished) {
            launchInstallFlow(
                context = context,
                storagePermissionLauncher = storagePermissionLauncher,
                installSettingsLauncher = installSettingsLauncher
            )
        }
        if (state is DownloadState.Failed) {
            ToastHelper.showToast(context, "Download failed!")
        }
    }
}
