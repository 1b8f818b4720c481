/*
 * Renders a dropdown menu's body as a composable lambda over ColumnScope: optional leading content
 * first, then one menu item per string in the observed list. Clicking an item writes it into the
 * shared selected-text state, collapses the menu through the shared expanded state and reports the
 * item's index. Each trailing icon gets the same selection state, item, index and callbacks.
 */
package com.alpha.showcase.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class DropdownMenuContent2(
    private val leadingContent: (@Composable () -> Unit)?,
    private val items: State<List<String>>,
    private val selectedText: MutableState<String>,
    private val onItemSelected: ((Int) -> Unit)?,
    private val expanded: MutableState<Boolean>,
    private val onSelectedIcon: ((Int) -> Unit)?,
) : @Composable (ColumnScope) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun content(
        scopeReceiver: ColumnScope
    ) {
        leadingContent?.invoke()
        // Reading items.value during composition ties this content to the list state, so replacing
        // the list redraws the items; an empty list leaves only the leading content.
        items.value.forEachIndexed { index, item ->
            val label: @Composable () -> Unit = { DropdownItemLabelContent(item).invoke() }
            DropdownMenuItem(
                text = label,
                onClick = {
                    selectItem(item, onItemSelected, index, selectedText, expanded)
                },
                trailingIcon = { DropdownIconButtonContent(selectedText, item, onItemSelected, index, onSelectedIcon).invoke() },
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
            )
        }
    }

    @Composable
    override fun invoke(
        p1: ColumnScope
    ) {
        this.content(
            p1
        )
    }

    // Stores the chosen item, closes the menu and reports the chosen index.
    private fun selectItem(
        item: String,
        onItemSelected: ((Int) -> Unit)?,
        index: Int,
        selectedText: MutableState<String>,
        expanded: MutableState<Boolean>
    ) {
        selectedText.value = item
        // The text is stored before the menu closes and before the callback runs, so
        // onItemSelected already sees the new selectedText value.
        expanded.value = false
        onItemSelected?.invoke(index)
    }

}
