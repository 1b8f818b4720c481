/*
 * Builds the body of a network folder picker. The class implements a composable function type, so
 * calling it lays out a header, a breadcrumb bar, a folder list and a footer in one column. Every
 * part reads the injected uiState each time it recomposes. User actions go to the view model as
 * coroutines launched in the supplied scope, and the UI follows whatever state the model publishes
 * next. The showFolders flag changes only padding and spacing.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alpha.showcase.ResourceIds
import kotlinx.coroutines.launch

// Content of the network folder picker dialog
internal class NetworkFolderPickerDialogContent(
    private val showFolders: Boolean,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val model: NetworkFolderPickerViewModel,
    private val uiState: androidx.compose.runtime.State<NetworkFolderPickerState>,
    private val onCancel: () -> Unit,
    private val onConfirm: (String) -> Unit
) : @Composable () -> Unit {

    /**
     * Entry point used when the object is invoked as a composable; the outer padding is 24dp when
     * showFolders is true and 16dp otherwise.
     */
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (showFolders) 24.dp else 16.dp)
        ) {
            // Dialog header with title and options menu
            DialogHeader()

            Spacer(modifier = Modifier.height(8.dp))

            // Breadcrumb Navigation Bar
            BuildBreadcrumbNavigation()

            // Together with the next spacer this leaves 14dp between the breadcrumb bar and the
            // divider.
            Spacer(modifier = Modifier.height(8.dp))

            Spacer(modifier = Modifier.height(6.dp))

            // Divider
            Divider()

            Spacer(modifier = Modifier.height(6.dp))

            // Folder List Area
            BuildFolderListArea(modifier = Modifier.fillMaxWidth().weight(1f))

            // Divider
            Divider()

            // The gap above the footer follows showFolders: 16dp when true, 8dp when false.
            Spacer(modifier = Modifier.height(if (showFolders) 16.dp else 8.dp))

            // Dialog Footer
            BuildDialogFooter()
        }
    }

    @Composable
    private fun DialogHeader() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = ResourceIds.FOLDER_PICKER_TITLE),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )

            // Kept with remember so the open or closed state survives recomposition. It is passed
            // as a MutableState, so OptionsMenuSection can read or change it.
            val expanded = remember { mutableStateOf(false) }
            // Options menu - display mode selection
            Box {
                // Only opens the menu; closing happens through onDismissRequest or whatever
                // OptionsMenuSection does with the shared state.
                IconButton(onClick = { expanded.value = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false }
                ) {
                    OptionsMenuSection(model, expanded)
                }
            }
        }
    }

    @Composable
    private fun BuildBreadcrumbNavigation() {
        // The breadcrumb gets the current path and loading flag straight from uiState. Path clicks
        // and refresh run inside scope.launch, so the click handler returns at once and the work
        // lives as long as the scope.
        NetworkFolderPickerDialogUpdate(
            currentPath = uiState.value.currentPath,
            onPathSelected = { path ->
                scope.launch {
                    model.navigateTo(path)
                }
            },
            onRefresh = {
                scope.launch { model.refresh() }
            },
            isLoading = uiState.value.isLoading
        )
    }

    @Composable
    private fun BuildFolderListArea(modifier: Modifier) {
        Box(modifier = modifier) {
            // Branch order sets precedence. If isLoading is true and errorMessage is also set,
            // only the spinner shows. The error appears only once loading ends, and the list
            // appears only when there is neither loading nor an error.
            when {
                uiState.value.isLoading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            CircularProgressIndicator()
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                stringResource(id = ResourceIds.LOADING),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
                uiState.value.errorMessage != null -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(32.dp))
                        // Joins the localized error label and the message with a bare colon, so
                        // the text reads as label, colon, message with no space between them.
                        Text(
                            "${stringResource(id = ResourceIds.ERROR)}:${uiState.value.errorMessage}",
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Retry reuses the same refresh call as the breadcrumb, launched in the
                        // shared scope.
                        Button(onClick = { scope.launch { model.refresh() } }) {
                            Text(stringResource(id = ResourceIds.RETRY))
                        }
                    }
                }
                else -> {
                    LazyColumn {
                        // Each entry in uiState.value.items becomes one row. The list is rebuilt
                        // from whatever items the model last published.
                        items(uiState.value.items) { item ->
                            DirectoryItem(
                                item = item,
                                onShortTap = { selectedItem ->
                                    scope.launch {
                                        // A short tap forwards the item to selectDirectory
                                        // whatever its kind.
                                        model.selectDirectory(selectedItem)
                                    }
                                },
                                onLongTap = { selectedItem ->
                                    // Long-tap on a directory navigates into it
                                    if (selectedItem.kind == NetworkPathType.DIRECTORY) {
                                        // Makes the same selectDirectory call as a short tap, but
                                        // the kind check above means long taps on anything other
                                        // than DIRECTORY do nothing.
                                        scope.launch {
                                            model.selectDirectory(selectedItem)
                                        }
                                    }
                                },
                                onSelect = { selectedItem ->
                                    scope.launch {
                                        // The explicit select callback also ends in
                                        // selectDirectory, so all three gestures share one model
                                        // entry point.
                                        model.selectDirectory(selectedItem)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun BuildDialogFooter() {
        // Passes straight through to the direct footer builder.
        BuildDialogFooterDirect()
    }

    @Composable
    private fun BuildDialogFooterDirect() {
        // Main dialog action buttons (Cancel/OK)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                if (showFolders) 16.dp else 8.dp,
                Alignment.End
            )
        ) {
            // Cancel hands control to the caller's onCancel without reading any state.
            Button(
                onClick = onCancel
            ) {
                Text(stringResource(id = ResourceIds.CANCEL))
            }
            // Confirm reads currentPath at the moment of the click, gives it to onConfirm, then
            // calls onCancel. The caller therefore gets the path before the same close path Cancel
            // uses runs.
            Button(
                onClick = {
                    onConfirm(uiState.value.currentPath)
                    onCancel()
                }
            ) {
                Text(stringResource(id = ResourceIds.OK))
            }
        }
    }

}
