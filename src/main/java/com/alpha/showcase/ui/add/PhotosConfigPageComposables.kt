/*
 * Holds the Photos config page's title, account-button and main-button content lambdas together
 * for the page to read.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object PhotosConfigPageComposables {
    val title: @Composable () -> Unit = PhotosTitleContent

    val accountButtonLabel: @Composable RowScope.() -> Unit = PhotosAccountButtonContent

    val buttonLabel: @Composable RowScope.() -> Unit = PhotosButtonContent
}
