/*
 * Holds the stateless pieces of the local folder picker: reads and writes of MutableState values,
 * the synchronous folder listing, parent lookup, the storage device list, and the composables for
 * the device chips, the breadcrumb and one entry row. Paths are plain strings matched by prefix
 * against each StorageDevice path, and that match decides both the selected chip and the
 * breadcrumb root. LocalFolderPickerComposables supplies the go-up and enter icons.
 */
package com.alpha.showcase.ui.dialog

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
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

/** What kind of storage a device is. */
enum class StorageType { INTERNAL, SD_CARD, USB }

/** One entry of a local folder. */
data class FolderItem(val name: String, val path: String, val isDirectory: Boolean)

/*
 * The state reads and writes of the local folder picker.
 */
internal fun isPermissionGranted(state: MutableState<Boolean>): Boolean = state.value
/**
 * Each helper below only reads or assigns state.value; an assignment recomposes whatever read the
 * same state.
 */
internal fun getDeviceList(state: MutableState<List<StorageDevice>>): List<StorageDevice> = state.value
internal fun <T> setDeviceList(state: MutableState<List<T>>, value: List<T>) {
    state.value = value
}
internal fun getCurrentPath(state: MutableState<String>): String = state.value
internal fun setCurrentPath(state: MutableState<String>, value: String) {
    state.value = value
}
internal fun getFolderItems(state: MutableState<List<FolderItem>>): List<FolderItem> = state.value
internal fun isLoading(state: MutableState<Boolean>): Boolean = state.value
internal fun setLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
internal fun getShowOnlyFolders(state: MutableState<Boolean>): Boolean = state.value
internal fun setShowOnlyFolders(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
internal fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
internal fun getFoldersOnlyText(): String = "Folders Only"

@Composable
internal fun getFoldersAndFilesText(): String = "Folders and Files"

/**
 * Lists a local folder, folders first and then by name ignoring case; hidden entries are left out,
 * and with onlyFolders so are files. An unreadable folder lists as empty.
 */
internal fun loadFolderContents(
    context: Context,
    path: String,
    onlyFolders: Boolean,
    onLoading: (Boolean) -> Unit,
    onItems: (List<FolderItem>) -> Unit,
) {
    // Runs on the caller's thread; the two onLoading calls bracket a listing that has no
    // suspension point.
    onLoading(true)
    // listFiles gives null for a missing or unreadable folder, which orEmpty turns into an empty
    // list. compareBy puts false before true, so !isDirectory sorts folders first; for example, b,
    // A/ and c/ come out as A/, c/, b.
    val entries = File(path).listFiles().orEmpty()
        .filter { !it.isHidden && (!onlyFolders || it.isDirectory) }
        .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
        .map { FolderItem(it.name, it.absolutePath, it.isDirectory) }
    onItems(entries)
    onLoading(false)
}

/**
 * The parent of path, or null when path is a device's root (or the file system's root).
 */
internal fun findParentPath(path: String, devices: List<StorageDevice>): String? {
    // Trailing slashes are trimmed before comparing. So /storage/emulated/0/ counts as the root
    // /storage/emulated/0 and yields null, while /storage/emulated/0/DCIM yields
    // /storage/emulated/0.
    if (path == "/" || devices.any { it.path.trimEnd('/') == path.trimEnd('/') }) return null
    return File(path).parent
}

/** The shared storage the app can read: the primary one and any other mounted volume. */
internal fun getStorageDevices(context: Context): List<StorageDevice> {
    // The primary shared storage is always the first entry.
    val primary = Environment.getExternalStorageDirectory()
    val devices = mutableListOf(
        StorageDevice("Internal", primary.absolutePath, false, true, primary.totalSpace, primary.freeSpace, StorageType.INTERNAL)
    )
    // The first entry of getExternalFilesDirs is the primary volume already added, so it is
    // dropped. Entries can be null for a volume that is not available. Every other volume is typed
    // SD_CARD.
    context.getExternalFilesDirs(null).drop(1).filterNotNull().forEach { dir ->
        // An app-specific dir is <volume>/Android/data/<package>/files; its volume is the device.
        val root = File(dir.absolutePath.substringBefore("/Android/"))
        devices += StorageDevice(root.name, root.absolutePath, true, false, root.totalSpace, root.freeSpace, StorageType.SD_CARD)
    }
    return devices
}

/** The storage devices as chips; the one holding currentPath is selected. */
@Composable
internal fun renderStorageDevicesRow(
    devices: List<StorageDevice>,
    currentPath: String,
    onDeviceSelected: (StorageDevice) -> Unit,
) {
    LazyRow(modifier = Modifier.fillMaxWidth()) {
        // A chip is selected whenever currentPath starts with its device's path, so it stays
        // selected inside nested folders.
        items(devices) { device ->
            FilterChip(
                selected = currentPath.startsWith(device.path),
                onClick = { onDeviceSelected(device) },
                label = { Text(device.name) },
                modifier = Modifier.padding(end = 8.dp),
            )
        }
    }
}

/**
 * The go-up button, then the folders of currentPath below its device's root, the last one
 * highlighted; a tap on one opens it. Going up needs the permission and no load running.
 */
@Composable
internal fun renderPathBreadcrumb(
    currentPath: String,
    devices: List<StorageDevice>,
    onPathSelected: (String) -> Unit,
    onConfirmClicked: () -> Unit,
    loading: Boolean,
    permissionGranted: Boolean,
) {
    // The first device whose path prefixes currentPath becomes the root; with none, the breadcrumb
    // starts at /.
    val root = devices.firstOrNull { currentPath.startsWith(it.path) }
    val rootPath = root?.path ?: "/"
    // Recomputed only when currentPath or rootPath changes. Example: root Internal at
    // /storage/emulated/0 with currentPath /storage/emulated/0/DCIM/Camera gives Internal, then
    // DCIM at /storage/emulated/0/DCIM, then Camera at /storage/emulated/0/DCIM/Camera.
    val segments = remember(currentPath, rootPath) {
        val parts = currentPath.removePrefix(rootPath).split("/").filter { it.isNotEmpty() }
        listOf(BreadcrumbSegment(root?.name ?: "/", rootPath)) + parts.mapIndexed { index, name ->
            BreadcrumbSegment(name, rootPath.trimEnd('/') + "/" + parts.take(index + 1).joinToString("/"))
        }
    }
    val listState = rememberLazyListState()
    // Keyed on the segment count, so entering or leaving a folder scrolls the row to its last
    // segment.
    LaunchedEffect(segments.size) { listState.scrollToItem(segments.lastIndex) }
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Disabled without the permission or while a load runs; a tap calls onConfirmClicked.
        IconButton(
            onClick = onConfirmClicked,
            enabled = permissionGranted && !loading,
            content = LocalFolderPickerComposables.goUpIcon
        )
        LazyRow(state = listState, verticalAlignment = Alignment.CenterVertically) {
            itemsIndexed(segments) { index, segment ->
                if (index > 0) Text("/", color = MaterialTheme.colorScheme.onSurfaceVariant)
                Row(modifier = Modifier.clickable { onPathSelected(segment.path) }) {
                    BreadcrumbTextContent(segment, index, segments).renderBreadcrumbText()
                }
            }
        }
    }
}

/** One entry of a local folder; a folder's row and enter button open it. */
@Composable
internal fun showFolderItemRow(item: FolderItem, onSelect: () -> Unit) {
    // Only folder rows are clickable; a file row is shown but ignores taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = item.isDirectory, onClick = onSelect)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            if (item.isDirectory) Icons.Filled.Folder else Icons.AutoMirrored.Filled.InsertDriveFile,
            contentDescription = null,
            tint = if (item.isDirectory) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(12.dp))
        Text(item.name, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        // The enter button appears on folders only and calls the same onSelect as the row.
        if (item.isDirectory) {
            IconButton(onClick = onSelect, content = LocalFolderPickerComposables.enterIcon)
        }
    }
}

