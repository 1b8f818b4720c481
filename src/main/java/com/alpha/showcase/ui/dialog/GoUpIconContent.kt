/*
 * Builds a composable lambda that draws an upward-arrow icon, 24 dp when isLarge is true and 16 dp
 * otherwise; it is returned as content rather than drawn directly.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier




private fun GoUpIconContent(isLarge: Boolean): @Composable () -> Unit = {
    Icon(
        Icons.Filled.ArrowUpward,
        contentDescription = "Go up",
        modifier = Modifier.size(
            (if (isLarge) 24 else 16).dp
        ),
    )
}
