/*
 * Holds shared instances of the item-rendering and empty composable lambdas, each backed by a
 * stateless object.
 */
package com.alpha.showcase.ui.view

import androidx.compose.runtime.Composable

internal object LargeDropdownMenuSingletons {
    val lambda1: @Composable (Any?, Boolean, Boolean, () -> Unit) -> Unit =
        DropdownMenuItemLambda

    val lambda2: @Composable () -> Unit =
        EmptyPreviewLambda
}
