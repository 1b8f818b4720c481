package com.alpha.showcase.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.utils.DownloadStatus

@Composable
internal fun RowScope.DownloadButtonLabel(downloadStatus: MutableState<DownloadStatus>) {
    // Any status other than Finished, Progress or CheckSum shows the plain download label.
    // Progress shows its percent followed by "%", so 42 reads "42%".
    val text = when (downloadStatus.value) {
        is DownloadStatus.Finished -> stringResource(ResourceIds.download_finished)

        is DownloadStatus.Progress -> "${(downloadStatus.value as DownloadStatus.Progress).percent}%"

        is DownloadStatus.CheckSum -> stringResource(ResourceIds.download_checksum)

        else -> stringResource(ResourceIds.download)
    }
    Text(text)
}
