/*
 * Draws the exposed dropdown trailing icon, with its expanded look taken from what isExpanded
 * returns for the shared Boolean state.
 */
package com.alpha.showcase.ui.view

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DropdownMenuContent(
    private val expandedState: MutableState<Boolean>
) : @Composable () -> Unit {
    
    @Composable
    override fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded(expandedState))
    }
}
