/*
 * Renders an icon button whose click stores the item and then reports its position to two optional
 * callbacks. The button's content comes from WidgetComposables.INSTANCE.emptyText.
 */
package com.alpha.showcase.ui.view

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DropdownIconButtonContent(
    private val path: MutableState<String>,
    private val item: String,
    private val onSelected: ((Int) -> Unit)?,
    private val index: Int,
    private val onAfterSelect: ((Int) -> Unit)?
) : @Composable () -> Unit {
    
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        IconButton(
            onClick = {
                selectItem(item, onSelected, index, onAfterSelect, path)
            },
            content = WidgetComposables.INSTANCE.emptyText as @Composable () -> Unit
        )
    }
}

private fun selectItem(
    item: String,
    onSelected: ((Int) -> Unit)?,
    index: Int,
    onAfterSelect: ((Int) -> Unit)?,
    path: MutableState<String>
) {
    // The item is stored through setSelectedItem before either callback runs. A null callback is
    // skipped while the other one still fires.
    setSelectedItem(path, item)
    onSelected?.invoke(index)
    onAfterSelect?.invoke(index)
}
