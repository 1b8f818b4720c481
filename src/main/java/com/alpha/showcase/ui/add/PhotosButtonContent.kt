/*
 * Button row content that shows the localized action label on one line, the same as the drive
 * config button content.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.alpha.showcase.ResourceIds
import androidx.compose.ui.res.stringResource

val PhotosButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(ResourceIds.actionLabel),
        maxLines = 1
    )
}
