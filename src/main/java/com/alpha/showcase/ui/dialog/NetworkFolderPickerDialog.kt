package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.alpha.networkfile.storage.remote.RemotePathProvider

/**
 * Browses the folders of an SMB, FTP, SFTP or WebDAV server from initialPath; OK hands the folder
 * shown to onFolderSelected, Cancel and a tap outside call onDismiss.
 */
@Composable
fun NetworkFolderPickerDialog(
    showFolders: Boolean,
    fileApi: RemotePathProvider,
    initialPath: String,
    onDismiss: () -> Unit,
    onFolderSelected: (String) -> Unit,
) {
    val model = remember(fileApi) { NetworkFolderPickerViewModel() }
    val uiState = model.state.collectAsState()
    val scope = rememberCoroutineScope()
    LaunchedEffect(model, initialPath) {
        model.open(fileApi, initialPath)
    }
    val content = remember(model, showFolders) {
        NetworkFolderPickerDialogContent(showFolders, scope, model, uiState, onDismiss, onFolderSelected)
    }
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.fillMaxWidth().height(560.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            content()
        }
    }
}

/**
 * The breadcrumb bar: root, then each folder of currentPath, the last one highlighted; a tap on a
 * step opens that folder. At the end, refresh, or a spinner while a load runs.
 */
@Composable
internal fun NetworkFolderPickerDialogUpdate(
    currentPath: String,
    onPathSelected: (String) -> Unit,
    onRefresh: () -> Unit,
    isLoading: Boolean,
) {
    val segments = remember(currentPath) {
        val parts = currentPath.split("/").filter { it.isNotEmpty() }
        listOf(BreadcrumbSegment("/", "/")) + parts.mapIndexed { index, name ->
            BreadcrumbSegment(name, "/" + parts.take(index + 1).joinToString("/"))
        }
    }
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        LazyRow(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            itemsIndexed(segments) { index, segment ->
                if (index > 0) Text(">", color = MaterialTheme.colorScheme.onSurfaceVariant)
                Row(modifier = Modifier.clickable { onPathSelected(segment.path) }) {
                    BreadcrumbTextContent(segment, index, segments).renderBreadcrumbText()
                }
            }
        }
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.padding(12.dp).size(16.dp), strokeWidth = 2.dp)
        } else {
            IconButton(onClick = onRefresh) {
                Icon(Icons.Filled.Refresh, contentDescription = "Refresh")
            }
        }
    }
}

/**
 * One entry of the list, as the dialog's content calls it: a tap or a long tap reports it, and a
 * folder's enter button selects it.
 */
@Composable
internal fun DirectoryItem(
    item: DirectoryItem,
    onShortTap: (DirectoryItem) -> Unit,
    onLongTap: (DirectoryItem) -> Unit,
    onSelect: (DirectoryItem) -> Unit,
) {
    FolderListItem(
        item = item,
        onClick = { onShortTap(item) },
        onNavigate = if (item.isDirectory) {
            { onSelect(item) }
        } else null,
        onLongClick = { onLongTap(item) },
    )
}

/**
 * One entry of the list: its icon and name; a click (or long click) reports it, and onNavigate,
 * given for folders, is the enter button.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FolderListItem(
    item: DirectoryItem,
    onClick: () -> Unit,
    onNavigate: (() -> Unit)?,
    onLongClick: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            if (item.isDirectory) Icons.Filled.Folder else Icons.AutoMirrored.Filled.InsertDriveFile,
            contentDescription = null,
            tint = if (item.isDirectory) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(12.dp))
        Text(
            item.name,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyLarge,
        )
        if (onNavigate != null) {
            IconButton(onClick = onNavigate, content = NetworkFolderPickerComposables.enterIcon)
        }
    }
}
