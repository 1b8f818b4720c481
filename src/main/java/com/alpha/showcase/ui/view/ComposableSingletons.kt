package com.alpha.showcase.ui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Singleton containing lambda expressions for the OAuthDialog composable.
 * These singletons help avoid creating new lambda instances on each recomposition.
 */
internal object ComposableSingletons {
    /**
     * The close-icon lambda is created once, so each recomposition gets the same instance. "close"
     * is its content description.
     */
    internal object OAuthDialogKt {
        /**
         * Close icon of the dialog.
         */
        internal val closeIcon: @Composable () -> Unit = {
            Icon(Icons.Filled.Close, "close")
        }
    }
}
