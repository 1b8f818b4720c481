/*
 * Re-fetches the listing at tempPath and, when the result is non-empty, refreshes the shared list
 * and reselects the entry for the current path. Unlike the loader, an empty success leaves all
 * state untouched, and a failure only shows a toast without changing the list. The loading flag is
 * cleared afterwards in every branch, including a missing callback.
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

suspend fun selectPathReloader(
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
        onSuccess = {
            if (it.isNotEmpty()) {
                // The list is only replaced when it already holds entries, so an empty list stays
                // empty even though the path and selection are still set below.
                if (pathList.isNotEmpty()) {
                    pathList.removeAll { true }
                    pathList.addAll(it.filter { f ->
                        if (filter != null) {
                            var tempPath1 = if (tempPath.isBlank()) "" else "$tempPath/"

                            filter(tempPath1 + f.name)
                        } else {
                            true
                        }
                    }.map {
                        it.name
                    }
                    )
                }
                setPath(path, tempPath)
                setParentPath(parentPath, tempPath)
                // Select the entry matching the last segment of the current path
                val currentPathName = getPath(path).substringAfterLast("/")
                // indexOf yields -1 when no entry equals the last segment; for example, the path
                // "a/b" looks for "b".
                setSelectIndex(
                    selectIndex,
                    pathList.indexOf(currentPathName))

            }
        },
        onFailure = {
            ToastHelper.showToast(context, ErrorMessageResolver.getDetailedErrorMessage(context, it))
        }
    )
    setLoading(loadingPathList, false)
} ?: run {
    setLoading(loadingPathList, false)
}
