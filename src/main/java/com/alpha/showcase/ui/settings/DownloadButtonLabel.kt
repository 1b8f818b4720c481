/*
 * Picks the download button text from the current state: the finished string, the progress
 * percent, or the checksum string, with the plain download string for every other state.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.R
import com.alpha.showcase.utils.DownloadState

@Composable
internal fun RowScope.DownloadButtonLabel(downloadStatus: MutableState<DownloadState>) {
    val text = when (downloadStatus.value) {
        is DownloadState.Finished -> stringResource(R.string.download_finished)

        is DownloadState.Progress -> "${(downloadStatus.value as DownloadState.Progress).percent}%"

        is DownloadState.CheckSum -> stringResource(R.string.download_checksum)

        else -> stringResource(R.string.download)
    }
    Text(text)
}
