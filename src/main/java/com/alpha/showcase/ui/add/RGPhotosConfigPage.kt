/*
 * Edits a Google Photos source that must be linked before use. Link checks the name, passes an
 * unlinked RGooglePhotos to the caller's OAuth callback, and on a non-null result stores that
 * result as the linked drive. It then tests the drive and lists its folders into a dropdown for
 * the path. Test sends the linked drive as it is. Save builds a fresh RGooglePhotos from the
 * current name and path plus the linked drive's token. In edit mode the stored source counts as
 * linked, so Test and Save work without linking again.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.alpha.networkfile.model.RcloneFile
import com.alpha.networkfile.storage.drive.RGooglePhotos
import com.alpha.networkfile.storage.remote.OAuthRcloneApi
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.R
import com.alpha.showcase.ui.view.LargeDropdownMenu
import com.alpha.showcase.utils.ToastHelper
import com.alpha.showcase.utils.validateFileName
import kotlinx.coroutines.launch

/**
 * The Google Photos page: a name, then Link signs the account in through rclone's OAuth flow and
 * tests it; the folders of the linked account are then offered for the path. Test and Save need a
 * linked account (the stored one in edit mode).
 */
@Composable
fun RGPhotosConfigPage(
    remoteApi: RGooglePhotos? = null,
    onTest: suspend (RGooglePhotos) -> Result<Any>?,
    onSave: suspend (RGooglePhotos) -> Unit,
    onLinkAccount: (suspend (OAuthRcloneApi) -> OAuthRcloneApi?)? = null,
    onSelectPath: (suspend (RemotePathProvider, String) -> Result<List<Any>>)? = null,
) {
    val holder = PhotosConfigPageComposables
    var name by rememberSaveable { mutableStateOf(remoteApi?.name?.let { Base64Codec.decode(it) } ?: "") }
    var path by rememberSaveable { mutableStateOf(remoteApi?.path ?: "") }
    var nameValid by rememberSaveable { mutableStateOf(true) }
    // This uses plain remember, so after recreation the linked drive falls back to remoteApi and
    // the folder list below starts empty again.
    var linked by remember { mutableStateOf(remoteApi) }
    var linkingState by remember { mutableStateOf(false) }
    var checkingState by remember { mutableStateOf(false) }
    val folders = remember { mutableStateListOf<String>() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    suspend fun loadFolders(drive: RGooglePhotos) {
        // Asks the caller's callback for a listing with an empty path. On success the list is
        // replaced by the paths of directory entries, dropping any element that is not an
        // RcloneFile; on failure, or when there is no callback, the old list stays.
        onSelectPath?.invoke(drive, "")?.onSuccess { list ->
            folders.clear()
            folders.addAll(list.filterIsInstance<RcloneFile>().filter { it.isDirectory }.map { it.path })
        }
    }

    ConfigPageColumn {
        ConfigTextField(
            name, { name = it; nameValid = context.validateFileName(it) },
            label = slot(holder.title), isError = !nameValid
        )
        // A click does nothing while a link is already running or when the name fails its check.
        ElevatedButton(
            onClick = {
                if (linkingState || !context.validateFileName(name, true)) return@ElevatedButton
                scope.launch {
                    linkingState = true
                    // The cast expects the callback to return an RGooglePhotos. A null result,
                    // including when no callback was given, leaves linked as it was and skips the
                    // test and the folder load.
                    val drive = onLinkAccount?.invoke(RGooglePhotos(name = Base64Codec.encode(name), path = path)) as RGooglePhotos?
                    if (drive != null) {
                        linked = drive
                        // The test result is not used, and linkingState, along with its spinner,
                        // stays on until both the test and the folder load finish.
                        onTest(drive)
                        loadFolders(drive)
                    }
                    linkingState = false
                }
            },
            modifier = Modifier.padding(10.dp)
        ) {
            if (linkingState) {
                Box {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(5.dp).align(Alignment.Center).size(16.dp),
                        strokeWidth = 2.dp
                    )
                }
            }
            // The button label is a holder member called with this RowScope.
            holder.accountButtonLabel(this)
        }
        Spacer(Modifier.height(16.dp))
        if (folders.isNotEmpty()) {
            // The dropdown appears only after folders have loaded. selectedIndex is -1 when the
            // path is not in the list, for example "" or a stored path that is not among the
            // folders; with folders ["A", "B"] and path "B" it is 1.
            LargeDropdownMenu(
                label = path,
                items = folders,
                selectedIndex = folders.indexOf(path),
                onItemSelected = { _, item -> path = item }
            )
            Spacer(Modifier.height(16.dp))
        }
        TestSaveRow(
            checking = checkingState,
            testLabel = holder.buttonLabel,
            onTest = {
                if (checkingState) return@TestSaveRow
                val drive = linked ?: run {
                    // Without a linked drive, Test only shows a toast and launches nothing.
                    ToastHelper.showToast(context, R.string.driveNotLinked)
                    return@TestSaveRow
                }
                scope.launch {
                    checkingState = true
                    // The linked object carries the name and path it had at linking time, so edits
                    // made since then are not part of what is tested.
                    onTest(drive)
                    checkingState = false
                }
            },
            onSave = {
                if (!context.validateFileName(name, true)) return@TestSaveRow
                val drive = linked ?: run {
                    ToastHelper.showToast(context, R.string.driveNotLinked)
                    return@TestSaveRow
                }
                scope.launch {
                    // Only the token comes from the linked drive; the name is encoded from the
                    // field and the path is the current dropdown choice.
                    onSave(RGooglePhotos(name = Base64Codec.encode(name), token = drive.token, path = path))
                }
            },
        )
    }
}
