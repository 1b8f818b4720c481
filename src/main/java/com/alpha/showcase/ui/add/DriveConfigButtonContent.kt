/*
 * Supplies a button's row content: one Text reading the localized action label, kept to a single
 * line by maxLines.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.alpha.showcase.ResourceIds
import androidx.compose.ui.res.stringResource

val DriveConfigButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(ResourceIds.actionLabel),
        maxLines = 1
    )
}
