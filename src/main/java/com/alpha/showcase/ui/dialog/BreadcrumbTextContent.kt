/*
 * Draws one breadcrumb segment as a single-line label cut off with an ellipsis when it is too
 * long. Its colour depends on position: the segment at the last index of the list uses the primary
 * colour, and every earlier segment uses the muted surface-variant colour.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class BreadcrumbTextContent(
    private val segment: BreadcrumbSegment,
    private val index: Int,
    private val segments: List<BreadcrumbSegment>
) {
    @Composable
    fun renderBreadcrumbText() {
        // With three segments, index 2 is drawn in primary while indexes 0 and 1 are muted.
        val color = if (index == segments.lastIndex) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant
        }

        Text(
            text = segment.name,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
