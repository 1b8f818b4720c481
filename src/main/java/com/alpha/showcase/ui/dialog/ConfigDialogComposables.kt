/*
 * Keeps the config dialog's composable lambdas as single shared instances, so the same lambda
 * object is passed on every recomposition.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.LoadingIndicator

object ConfigDialogComposables {
    // Renders nothing.
    val emptyContentLambda: @Composable () -> Unit = {}

    private val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "OK")
    }

    /**
     * The opt-in is needed because LoadingIndicator belongs to Material 3's experimental
     * expressive API.
     */
    @OptIn(ExperimentalMaterial3ExpressiveApi::class)
    private val animatedContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingIndicator()
    }
}
