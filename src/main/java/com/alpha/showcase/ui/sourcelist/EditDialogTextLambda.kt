/*
 * Text slot of the edit dialog, showing the edit-dialog title string in the tone38 palette color,
 * the same tint as the icon and the dismiss label.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alpha.showcase.ResourceIds
import app.theme.PaletteColors

internal val EditDialogTextLambda: @Composable () -> Unit = {
    Text(
            text = stringResource(ResourceIds.editDialogTitle),
            color = Color(PaletteColors.tone38.toULong()),
    )
}
