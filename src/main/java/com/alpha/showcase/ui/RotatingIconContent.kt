/*
 * Draws a tappable icon that toggles the caller-owned visible state. The icon shows ExpandMore
 * while rotated is true, otherwise ExpandLess when visible is true and Search when it is false.
 */
package com.alpha.showcase.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
internal fun RotatingIconContent(
    visible: MutableState<Boolean>,
    rotated: MutableState<Boolean>
) {
    Box(
        modifier = Modifier
            .clickable {
                // Writing the shared MutableState changes it for the caller too, recomposing this
                // icon and anything else that reads it.
                visible.value = !visible.value
            }
            .padding(10.dp)
    ) {
        Icon(
            imageVector = if (rotated.value) {
                Icons.Default.ExpandMore
            } else {
                if (visible.value) Icons.Default.ExpandLess
                else Icons.Outlined.Search
            },
            contentDescription = stringResource(Destination.Settings.labelRes)
        )
    }
}
