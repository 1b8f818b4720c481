/*
 * Content for the dismiss button: the dismiss label with 5 dp padding on every side, in the tone38
 * color.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alpha.showcase.ResourceIds
import app.theme.PaletteColors

/**
 * The RowScope receiver lets it fill a Row-scoped button slot, and the ULong conversion passes
 * tone38 as Color's packed value.
 */
internal val EditDialogTextButtonLambda1: @Composable RowScope.() -> Unit = {
    Text(
            text = stringResource(ResourceIds.dismissLabel),
            modifier = Modifier.padding(all = 5.dp),
            color = Color(PaletteColors.tone38.toULong()),
    )
}
