/*
 * Keeps its own state for the shown path, the listed folder, the picked index, the entry names and
 * the loading and menu flags. load starts a listing in the composition's coroutine scope and hands
 * selectPathLoader every state it may update. The first listing starts at the root each time a
 * non-null remote arrives. DropdownMenuContent2 receives the go-up row, a snapshot of the entry
 * names, a pick handler and an open-folder handler. Picking an entry sets the path and index, then
 * passes the path state to selectPathConfirmer.
 */
package com.alpha.showcase.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Surface
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.RemotePathProvider
import kotlinx.coroutines.launch

/**
 * The folder field of the drive pages: it lists the folders of the linked remote (through
 * onLoadPath), a menu entry's button opens that folder, picking an entry makes it the path (and
 * reports it through onPathSelected), and the first entry goes back up. Nothing is listed until a
 * remote is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun PathSelector(
    remote: RemotePathProvider?,
    filter: ((String) -> Boolean)? = null,
    onLoadPath: (suspend (RemotePathProvider, String) -> Result<List<NetworkFile>>?)? = null,
    onPathSelected: (suspend (RemotePathProvider, String) -> Result<List<NetworkFile>>?)? = null,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Text of the read-only field. Only the pick handler writes it here.
    val path = remember { mutableStateOf("") }
    // Read by childPath and goUp as the folder the listed entries belong to.
    val parentPath = remember { mutableStateOf("") }
    // -1 until an entry is picked.
    val selectIndex = remember { mutableIntStateOf(-1) }
    val pathList = remember { mutableStateListOf<String>() }
    val loadingPathList = remember { mutableStateOf(false) }
    // Set true by the overlay click and false when the menu is dismissed.
    val expanded = remember { mutableStateOf(false) }
    val selectedName = remember { mutableStateOf("") }
    // A null listing (no listing callback on the page) counts as an empty folder.
    val loader: (suspend (RemotePathProvider, String) -> Result<List<NetworkFile>>)? =
        onLoadPath?.let { load -> { r, p -> load(r, p) ?: Result.success(emptyList()) } }
    // Same null-to-empty mapping as loader, applied to the confirm callback. Without
    // onPathSelected it stays null and is still handed on.
    val selector: (suspend (RemotePathProvider, String) -> Result<List<NetworkFile>>)? =
        onPathSelected?.let { select -> { r, p -> select(r, p) ?: Result.success(emptyList()) } }

    // For example, parent "photos/2020" and name "trip" give "photos/2020/trip". A blank parent
    // gives "trip" alone, with no leading slash.
    fun childPath(name: String) = if (parentPath.value.isBlank()) name else "${parentPath.value}/$name"

    // Does nothing without a remote, so the loading flag never turns on then. The flag is raised
    // before the coroutine starts, so the indicator shows at once.
    fun load(tempPath: String) {
        val rcloneRemote = remote ?: return
        setLoading(loadingPathList, true)
        // The listing runs in the composition scope, not in the keyed effect. A listing still in
        // flight is therefore not cancelled when remote changes.
        scope.launch {
            selectPathLoader(loader, rcloneRemote, tempPath, pathList, filter, path, parentPath, selectIndex, context, loadingPathList)
        }
    }

    // Keyed on remote, so every newly linked remote lists from the root "".
    LaunchedEffect(remote) {
        if (remote != null) load("")
    }

    val goUp: @Composable () -> Unit = {
        if (parentPath.value.isNotBlank()) {
            // "a/b" goes up to "a". "a" has no slash, so it goes up to the root "".
            DropdownMenuItem(
                text = WidgetComposables.INSTANCE.goUpText as @Composable () -> Unit,
                leadingIcon = WidgetComposables.INSTANCE.goUpIcon as @Composable () -> Unit,
                onClick = { load(parentPath.value.substringBeforeLast("/", "")) }
            )
        }
    }

    // IntrinsicSize.Min makes the box as tall as the field, so the overlay that fills it covers
    // only the field.
    Box(modifier = Modifier.height(IntrinsicSize.Min)) {
        OutlinedTextField(
            value = path.value,
            onValueChange = {},
            readOnly = true,
            modifier = Modifier.fillMaxWidth(),
            label = WidgetComposables.INSTANCE.titleText as @Composable () -> Unit,
            leadingIcon = { LoadingIndicatorContent(loadingPathList).invoke() },
            trailingIcon = { DropdownMenuContent(expanded).invoke() },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
        )
        // A transparent surface over the field opens the menu once a remote is linked.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 8.dp)
                .clickable(enabled = remote != null) { expanded.value = true },
            color = Color.Transparent,
            content = { EmptyPreviewLambda() }
        )
        // The lambdas read pathList and parentPath when tapped, so an index is resolved against
        // the entries listed at that moment.
        val menuContent = DropdownMenuContent2(
            goUp,
            remember { derivedItems(pathList) },
            selectedName,
            { index ->
                val selected = childPath(pathList[index])
                // Path and index are set before the confirm call, which reads the path state after
                // the coroutine starts.
                setPath(path, selected)
                setSelectIndex(selectIndex, index)
                remote?.let { rcloneRemote ->
                    scope.launch { selectPathConfirmer(selector, rcloneRemote, path) }
                }
            },
            expanded,
            { index -> load(childPath(pathList[index])) },
        )
        DropdownMenu(
            expanded = isExpanded(expanded),
            onDismissRequest = { expanded.value = false },
        ) {
            // menuContent needs the menu's column scope as its receiver.
            menuContent(this)
        }
    }
}

/**
 * Copies the state list inside derivedStateOf. Readers get a plain list that recomputes whenever
 * pathList changes.
 */
private fun derivedItems(pathList: List<String>) = androidx.compose.runtime.derivedStateOf { pathList.toList() }
