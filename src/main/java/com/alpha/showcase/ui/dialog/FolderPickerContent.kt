/*
 * Builds the body of a local folder picker dialog in Jetpack Compose. All of its data arrives as
 * MutableState holders owned by the caller. It reads them on each recomposition to choose what to
 * show: a permission prompt, a spinner, an empty-folder message or the folder list. User actions
 * (choosing a device, tapping a breadcrumb segment, stepping up a level, granting permission)
 * write back into those same holders or fire the launcher. Composing again then shows the new
 * state. Confirm hands the current path string to onSelected, and dismiss calls onDismiss without
 * touching any state.
 */
package com.alpha.showcase.ui.dialog

import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alpha.showcase.ResourceIds

/**
 * The caller owns every holder passed in and keeps them across recompositions; this class keeps no
 * state of its own, so a new instance built with the same holders behaves identically.
 */
internal class FolderPickerContent(
    private val permissionGranted: MutableState<Boolean>,
    private val showOnlyFolders: MutableState<Boolean>,
    private val deviceList: MutableState<List<StorageDevice>>,
    private val currentPath: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val folderItems: MutableState<List<FolderItem>>,
    private val onDismiss: () -> Unit,
    private val onSelected: (String) -> Unit
) {
    /**
     * Lets callers write content() instead of content.RenderContent(), with the same result.
     */
    @Composable
    operator fun invoke() {
        RenderContent()
    }

    @Composable
    fun RenderContent() {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // With Arrangement.End, the title and the options button sit together at the right
            // edge, with no space between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(ResourceIds.folderPickerTitle),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                // Kept in the composition, not in the class, so the menu's open flag survives
                // recomposition but resets to closed when the picker leaves the composition.
                val menuExpanded = remember { mutableStateOf(false) }
                Box {
                    // Disabled while permission is missing, so the view options cannot be changed
                    // before there is anything to browse.
                    IconButton(
                        onClick = { showMenu(menuExpanded) },
                        enabled = isPermissionGranted(permissionGranted),
                        content = LocalFolderPickerComposables.optionsIcon
                    )
                    DropdownMenu(
                        expanded = isFlagSet(menuExpanded),
                        onDismissRequest = { hideMenu(menuExpanded) }
                    ) {
                        // Gets the same showOnlyFolders and menuExpanded holders, so a menu item
                        // can change the filter and close the menu through shared state.
                        DropdownMenuContent(showOnlyFolders, menuExpanded).renderMenuItems(this)
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Hidden when there is only one device, for example just internal storage, because
            // there is nothing to switch between; also hidden until permission is granted.
            if (getDeviceList(deviceList).size > 1 && isPermissionGranted(permissionGranted)) {
                renderStorageDevicesRow(
                    devices = getDeviceList(deviceList),
                    currentPath = getCurrentPath(currentPath),
                    onDeviceSelected = { device -> onDeviceSelected(currentPath, device) }
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            // Tapping a segment is ignored without permission, and the breadcrumb's confirm
            // callback steps up one level rather than choosing the folder.
            renderPathBreadcrumb(
                currentPath = getCurrentPath(currentPath),
                devices = getDeviceList(deviceList),
                onPathSelected = { path -> onPathSelected(permissionGranted, currentPath, path) },
                onConfirmClicked = { onConfirmClicked(permissionGranted, currentPath, deviceList) },
                loading = isLoading(loading),
                permissionGranted = isPermissionGranted(permissionGranted)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // weight(1f) gives the browsing area all height left over in the Column, which keeps
            // the action row pinned at the bottom.
            Box(modifier = Modifier.weight(1f)) {
                // Branches are checked in order and the first true one wins, so missing permission
                // hides a running load, and a load hides a stale empty list.
                when (true) {
                    !isPermissionGranted(permissionGranted) -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            Icon(
                                imageVector = Icons.Default.Folder,
                                contentDescription = null,
                                modifier = Modifier.size(48.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = "Storage Permission Required",
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = "Granting permission allows browsing and selecting local folders",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Only starts the system request; the result goes to the callback
                            // registered with the launcher, which has to update permissionGranted
                            // for this view to change.
                            Button(
                                onClick = { requestStoragePermission(permissionLauncher) },
                                content = LocalFolderPickerComposables.grantPermissionButtonContent
                            )
                        }
                    }
                    isLoading(loading) -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) { CircularProgressIndicator() }
                    }
                    // An unreadable folder and a truly empty one both come back as an empty list
                    // here, so a single message covers both.
                    getFolderItems(folderItems).isEmpty() -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Icon(
                                    imageVector = Icons.Default.Info,
                                    contentDescription = null,
                                    modifier = Modifier.size(48.dp),
                                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(
                                    text = "Empty or inaccessible",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                    else -> {
                        // Reached only with permission granted, loading false and at least one
                        // item.
                        LazyColumn { populateFileList(folderItems, currentPath, this) }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss, content = LocalFolderPickerComposables.dismissButtonContent)
                // Confirming picks the folder currently being viewed, including a device root, not
                // a row in the list.
                TextButton(
                    onClick = { confirmSelection(onSelected, currentPath) },
                    enabled = isPermissionGranted(permissionGranted),
                    content = LocalFolderPickerComposables.confirmButtonContent
                )
            }
        }
    }

    private fun isFlagSet(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    /**
     * Every write to the menu flag goes through here, so showMenu and hideMenu differ only in the
     * value they pass.
     */
    fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun showMenu(state: MutableState<Boolean>) {
        setFlagState(state, true)
    }

    private fun hideMenu(state: MutableState<Boolean>) {
        setFlagState(state, false)
    }

    /**
     * Does no permission check of its own; the device row is only composed when permission is
     * granted.
     */
    private fun onDeviceSelected(currentPath: MutableState<String>, device: StorageDevice) {
        setCurrentPath(currentPath, device.path)
    }

    private fun onPathSelected(
        permissionGranted: MutableState<Boolean>,
        currentPath: MutableState<String>,
        path: String
    ) {
        // Without permission, currentPath stays unchanged even though the breadcrumb is still
        // drawn.
        if (isPermissionGranted(permissionGranted)) { setCurrentPath(currentPath, path) }
    }

    // Moves to the parent of the current path, if there is one.
    private fun onConfirmClicked(
        permissionGranted: MutableState<Boolean>,
        currentPath: MutableState<String>,
        deviceList: MutableState<List<StorageDevice>>
    ) {
        // When findParentPath returns null, such as at a device root, currentPath is left as it
        // is, so repeated presses at the top do nothing.
        if (isPermissionGranted(permissionGranted)) {
            val parentPath = findParentPath(getCurrentPath(currentPath), getDeviceList(deviceList))
            if (parentPath != null) setCurrentPath(currentPath, parentPath)
        }
    }

    private fun requestStoragePermission(launcher: ActivityResultLauncher<String>) {
        // From API 33, READ_EXTERNAL_STORAGE no longer grants media access, so the image media
        // permission is requested there; older versions use the broad storage permission.
        if (Build.VERSION.SDK_INT >= 33) {
            launcher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            launcher.launch(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    private fun populateFileList(
        folderItems: MutableState<List<FolderItem>>,
        currentPath: MutableState<String>,
        scope: LazyListScope
    ) {
        // One snapshot of the list is read and used for both count and itemContent, so each index
        // passed to renderItem is always within that list's bounds.
        val currentFolderItems = getFolderItems(folderItems)
        // With key null, items are identified by position, so after the list changes, a row's
        // remembered state can stay with the index rather than with the folder.
        scope.items(
            count = currentFolderItems.size,
            key = null,
            contentType = IndexedItemMapper(NullResultFunction, currentFolderItems),
            itemContent = { index -> LazyItemContent(currentFolderItems, currentPath).renderItem(this, index) }
        )
    }

    /**
     * Passes the path string exactly as held in currentPath, with no check of permission or of the
     * folder's contents.
     */
    private fun confirmSelection(onSelected: (String) -> Unit, currentPath: MutableState<String>) {
        onSelected(getCurrentPath(currentPath))
    }
}
