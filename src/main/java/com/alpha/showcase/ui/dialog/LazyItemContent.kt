/*
 * Renders the row at a given index of the folder list and wires its click to a FolderSelectAction,
 * so picking a directory updates the shared current path.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class LazyItemContent(
    private val items: List<FolderItem>,
    private val currentPath: MutableState<String>
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val item = items[index]
        showFolderItemRow(item, FolderSelectAction(item, currentPath)::onSelect)
    }
}
