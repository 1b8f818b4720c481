/*
 * Starts loading the contents of the current path. It reads the path and the folders-only setting
 * from shared state, then calls loadFolderContents with two callbacks: one writes the loading flag
 * and the other stores the resulting items.
 */
package com.alpha.showcase.ui.dialog

import android.content.Context
import androidx.compose.runtime.MutableState

internal class FolderLoadAfterPermission(
    private val context: Context,
    private val currentPath: MutableState<String>,
    private val showOnlyFolders: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val folderItems: MutableState<List<FolderItem>>
) {
    fun load() {
            val path = getCurrentPath(currentPath)
            val onlyFolders = getShowOnlyFolders(showOnlyFolders)
            loadFolderContents(context, path, onlyFolders, { updateShowOnlyFoldersState(isLoading, it) }, { updateFolderItemsState(folderItems, it) })
        }

    
    /**
     * Writes the value into the isLoading state passed in from load, not into showOnlyFolders.
     */
    private fun updateShowOnlyFoldersState(state: MutableState<Boolean>, value: Boolean) {
        setLoading(state, value)
    }
    
    private fun updateFolderItemsState(state: MutableState<List<FolderItem>>, items: List<FolderItem>) {
        setDeviceList(state, items)
    }
}
