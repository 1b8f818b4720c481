/*
 * Creates a shortcut for the chosen source, then sets the operation target and edit-dialog states
 * to null so the dialog closes after the shortcut call returns.
 */
package com.alpha.showcase.ui.sourcelist

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alpha.showcase.utils.createShortcut
import remote.RemoteApi

internal fun createShortcutAndDismiss(
    context: Context,
    source: RemoteApi,
    showOperationTargetSource: MutableState<RemoteApi?>,
    showEditDialog: MutableState<Boolean?>,
) {
    // 创建桌面图标
    createShortcut(context, source)
    showOperationTargetSource.value = null
    showEditDialog.value = null
}
