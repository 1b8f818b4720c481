/*
 * Loads the directory listing at tempPath through onSelectPath and rewrites the shared picker
 * state from it. On success, the list is replaced by the returned names, optionally filtered, and
 * the path, parent path and selection are updated. On failure, a toast shows the error and the
 * list falls back to a single "/" entry. The loading flag is cleared at the end in every branch,
 * including when no callback is given.
 */
package com.alpha.showcase.ui.view

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.showcase.utils.ErrorMessageResolver
import com.alpha.showcase.utils.ToastHelper

suspend fun selectPathLoader(
    onSelectPath: (suspend (RemotePathProvider, String) -> Result<List<NetworkFile>>)?,
    rcloneRemote: RemotePathProvider,
    tempPath: String,
    pathList: SnapshotStateList<String>,
    filter: ((String) -> Boolean)?,
    path: MutableState<String>,
    parentPath: MutableState<String>,
    selectIndex: MutableIntState,
    context: Context,
    loadingPathList: MutableState<Boolean>
) = onSelectPath?.let {
    val result = it(rcloneRemote, tempPath)
    result.fold(
        onSuccess = { list ->
            with(pathList) {
                clear()
                addAll(list.filter { f ->
                    if (filter != null) {
                        // The filter sees full relative paths: with tempPath "a/b" and file "c" it
                        // gets "a/b/c", while a blank tempPath gives just "c".
                        var tempPath1 = if (tempPath.isBlank()) "" else "$tempPath/"

                        filter(tempPath1 + f.name)
                    } else {
                        true
                    }
                }.map { f ->
                    f.name
                })
            }
            setPath(path, tempPath)
            setParentPath(parentPath, tempPath)
            setSelectIndex(selectIndex, -1)
        },
        onFailure = { error ->
            ToastHelper.showToast(context, ErrorMessageResolver.getDetailedErrorMessage(context, error))
            with(pathList) {
                clear()
                add("/")
            }
            setParentPath(parentPath, "")
            setSelectIndex(selectIndex, -1)
        }
    )

    setLoading(loadingPathList, false)
} ?: run {
    setLoading(loadingPathList, false)
}
