/*
 * Removes a source: its shortcut is disabled by name first, then the view model deletes it. The
 * target and dialog states are cleared only after that suspend call returns.
 */
package com.alpha.showcase.ui.sourcelist

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alpha.showcase.utils.disableShortcut
import remote.RemoteApi

internal suspend fun deleteSourceAndDismiss(
    context: Context,
    source: RemoteApi,
    viewModel: SourceViewModel,
    showOperationTargetSource: MutableState<RemoteApi?>,
    showOperationDialog: MutableState<SourceLabel?>,
) {
    disableShortcut(context, source.name)

    // 删除源
    viewModel.deleteSource(source)
    showOperationTargetSource.value = null
    showOperationDialog.value = null
}
