/*
 * Delete icon for the edit dialog. It reuses the dialog title string as its accessibility
 * description and is tinted with tone38, converted to ULong and read as Color's packed value.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alpha.showcase.ResourceIds
import app.theme.PaletteColors

internal val EditDialogIconLambda: @Composable () -> Unit = {
    Icon(
            imageVector = Icons.Outlined.Delete,
            contentDescription = stringResource(ResourceIds.editDialogTitle),
            tint = Color(PaletteColors.tone38.toULong()),
    )
}
