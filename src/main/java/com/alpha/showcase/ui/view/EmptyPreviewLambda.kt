/*
 * A stateless, parameterless singleton composable that emits no UI when invoked.
 */
package com.alpha.showcase.ui.view

import androidx.compose.runtime.Composable

internal object EmptyPreviewLambda : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        this.content()
    }

    @Composable
    private fun content() {
        // Draws nothing.
    }

}
