/*
 * Shows the local folder picker dialog and owns its state. The permission flag, folders-only
 * filter, device list, current path, loading flag and listed entries are each a remembered
 * MutableState handed to helpers. A LaunchedEffect reloads the listing whenever the permission,
 * path or filter changes, but only once the permission is granted. The permission is requested
 * through a custom ActivityResultContract. FolderPickerContent receives every state and draws the
 * dialog body.
 */
package com.alpha.showcase.ui.dialog

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import java.io.File

/**
 * From API 33 the permission asked for is READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE,
 * chosen by the running SDK.
 */
private fun storagePermission(): String =
    if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

private fun hasStoragePermission(context: Context): Boolean =
    context.checkSelfPermission(storagePermission()) == PackageManager.PERMISSION_GRANTED

/** Asks for one runtime permission; the result tells whether it was granted. */
private class RequestStoragePermission : ActivityResultContract<String, Boolean>() {
    /**
     * Uses the action and extra names of the androidx permission contract, so the activity result
     * registry treats the launch as a permission request.
     */
    override fun createIntent(context: Context, input: String): Intent =
        Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(input))

    /**
     * Reads only the first grant result; a missing intent or an empty result array counts as
     * denied.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        intent?.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            ?.firstOrNull() == PackageManager.PERMISSION_GRANTED
}

/**
 * The local folder picker: asks for the storage permission when it is missing, then browses the
 * shared storage from path; the confirm button reports the folder shown, the dismiss button and a
 * tap outside call onCancel.
 */
@Composable
fun showLocalFolderPickerDialog(
    show: Boolean,
    path: String,
    onCancel: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Returning before any remember drops all state while hidden, so each showing starts again at
    // path with a fresh permission check.
    if (!show) return
    val context = LocalContext.current
    val permissionGranted = remember { mutableStateOf(hasStoragePermission(context)) }
    val showOnlyFolders = remember { mutableStateOf(true) }
    val deviceList = remember { mutableStateOf(getStorageDevices(context)) }
    val currentPath = remember { mutableStateOf(path) }
    val loading = remember { mutableStateOf(false) }
    val folderItems = remember { mutableStateOf<List<FolderItem>>(emptyList()) }
    // The callback only updates permissionGranted; the LaunchedEffect below sees the change and
    // does the load.
    val permissionLauncher = rememberLauncherForActivityResult(RequestStoragePermission()) { granted ->
        permissionGranted.value = granted
    }
    // Relaunches on each key change, cancelling the run still in progress.
    LaunchedEffect(permissionGranted.value, currentPath.value, showOnlyFolders.value) {
        if (permissionGranted.value) {
            FolderLoadAfterPermission(context, currentPath, showOnlyFolders, loading, folderItems).load()
        }
    }
    // Remembered without keys, so it keeps the states and the onCancel and onConfirm lambdas from
    // the first composition after showing.
    val content = remember {
        FolderPickerContent(
            permissionGranted, showOnlyFolders, deviceList, currentPath, loading,
            permissionLauncher, folderItems, onCancel, onConfirm
        )
    }
    Dialog(onDismissRequest = onCancel) {
        Surface(
            modifier = Modifier.fillMaxWidth().height(560.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            content()
        }
    }
}
