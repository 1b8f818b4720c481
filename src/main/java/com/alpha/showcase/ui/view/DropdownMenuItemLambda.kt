/*
 * Adapts the four-argument composable item lambda to LargeDropdownMenuItem as a stateless
 * singleton, forwarding the selected and last-focused flags and the click handler unchanged.
 */
package com.alpha.showcase.ui.view

import androidx.compose.runtime.Composable

internal object DropdownMenuItemLambda : @Composable (Any?, Boolean, Boolean, () -> Unit) -> Unit {

    @Composable
    override fun invoke(
        p1: Any?, p2: Boolean, p3: Boolean, p4: () -> Unit
    ) {
        this.content(
            p1, p2, p3, p4
        )
    }

    @Composable
    private fun content(
        it: Any?,
        isSelected: Boolean,
        isLastItemFocused: Boolean,
        onClick: () -> Unit,
    ) {
        LargeDropdownMenuItem(
            it.toString(),
            isSelected,
            isLastItemFocused,
            onClick
        )
    }
}
