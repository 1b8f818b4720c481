/*
 * Handles selecting an item: a directory replaces the shared current path with its own path, and
 * any other item changes nothing.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.runtime.MutableState

internal class FolderSelectAction(
    private val item: FolderItem,
    private val currentPath: MutableState<String>
) {
    fun onSelect() {
            if (item.isDirectory) {
                setCurrentPath(currentPath, item.path)
            }
        }
}
