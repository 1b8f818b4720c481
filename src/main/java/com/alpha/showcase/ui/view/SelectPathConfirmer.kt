/*
 * Passes the remote and getPath's value to onSelectPath when one is given. The returned Result is
 * discarded, and a null callback does nothing.
 */
package com.alpha.showcase.ui.view

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.RemotePathProvider
import androidx.compose.runtime.MutableState

suspend fun selectPathConfirmer(
    onSelectPath: (suspend (RemotePathProvider, String) -> Result<List<NetworkFile>>)?,
    rcloneRemote: RemotePathProvider,
    path: MutableState<String>
) {
    onSelectPath?.let {
        it(rcloneRemote, getPath(path))
    }
}
