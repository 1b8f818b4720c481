package com.alpha.showcase.ui.dialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.alpha.showcase.ui.view.LoadingIndicator

object ConfigDialogComposables {
    // Renders nothing.
    val emptyContentLambda: @Composable () -> Unit = {}

    /**
     * Plain literal rather than a string resource, so this label is never localized.
     */
    private val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "OK")
    }

    /**
     * The AnimatedVisibilityScope receiver lets this serve as AnimatedVisibility content.
     */
    private val animatedContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingIndicator()
    }
}
