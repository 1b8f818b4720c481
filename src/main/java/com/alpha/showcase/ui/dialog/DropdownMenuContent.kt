/*
 * Supplies two dropdown menu entries that turn the folders-only setting on or off. Each click
 * first writes the chosen value into the shared showOnlyFolders state and then sets flag to false,
 * whichever entry is picked.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DropdownMenuContent(
    private val showOnlyFolders: MutableState<Boolean>,
    private val flag: MutableState<Boolean>
) {
    @Composable
    fun renderMenuItems(scope: ColumnScope) {
            DropdownMenuItem(
                text = { Text(getFoldersOnlyText()) },
                onClick = { enableOnlyFoldersMode(showOnlyFolders, flag) }
            )
            DropdownMenuItem(
                text = { Text(getFoldersAndFilesText()) },
                onClick = { disableOnlyFoldersMode(showOnlyFolders, flag) }
            )
        }

    
    /**
     * Writes true into showOnlyFolders, then clears flag.
     */
    private fun enableOnlyFoldersMode(showOnly: MutableState<Boolean>, flagState: MutableState<Boolean>) {
        setShowOnlyFolders(showOnly, true)
        setFlagState(flagState, false)
    }
    
    /**
     * Writes false into showOnlyFolders, then clears flag in the same way as the other entry.
     */
    private fun disableOnlyFoldersMode(showOnly: MutableState<Boolean>, flagState: MutableState<Boolean>) {
        setShowOnlyFolders(showOnly, false)
        setFlagState(flagState, false)
    }
}
