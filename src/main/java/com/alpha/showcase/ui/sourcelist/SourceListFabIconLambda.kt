/*
 * Filled Add icon for the source list's floating button. Its RowScope receiver fits the button's
 * content row, and it shares its description string with the item background.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alpha.showcase.ResourceIds

internal val SourceListFabIconLambda: @Composable RowScope.() -> Unit = {
    Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = stringResource(ResourceIds.sourceIconDescription),
    )
}
