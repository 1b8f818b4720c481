/*
 * Bundles the title and button-label content lambdas for the drive configuration page into one
 * object.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object DriveConfigPageComposables {
    val title: @Composable () -> Unit = DriveConfigTitleContent

    val buttonLabel: @Composable RowScope.() -> Unit = DriveConfigButtonContent
}
