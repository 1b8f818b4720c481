/*
 * Small text composables: two centered title styles that pad the caller's modifier by 18 dp
 * horizontally and 12 dp vertically, and a hint text whose color follows the system dark theme
 * instead of the MaterialTheme color scheme.
 */
package com.alpha.showcase.ui.view

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun TextTitleLarge(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface
) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 18.dp, vertical = 12.dp),
        color = color,
        style = MaterialTheme.typography.titleLarge,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun TextTitleMedium(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface
) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 18.dp, vertical = 12.dp),
        color = color,
        style = MaterialTheme.typography.titleMedium,
        textAlign = TextAlign.Center
    )
}

@Composable
internal fun HintText(text: String) {
    Text(
        text = text,
        color = if (isSystemInDarkTheme()) Color.Cyan else Color.Gray
    )
}
