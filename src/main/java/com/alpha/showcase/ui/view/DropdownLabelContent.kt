/*
 * Composable content that displays its fixed string through one Text call and nothing else.
 */
package com.alpha.showcase.ui.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class DropdownLabelContent(
    private val text: String
) : @Composable () -> Unit {
    
    @Composable
    override fun invoke() {
        Text(text)
    }
}
