/*
 * Content for the confirm button: the confirm label with 5 dp padding on every side. No color is
 * passed, so Text falls back to its style and then to the surrounding content color.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alpha.showcase.ResourceIds

internal val EditDialogTextButtonLambda2: @Composable RowScope.() -> Unit = {
    Text(
            text = stringResource(ResourceIds.confirmLabel),
            modifier = Modifier.padding(all = 5.dp),
    )
}
