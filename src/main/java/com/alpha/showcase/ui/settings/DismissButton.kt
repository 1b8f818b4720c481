package com.alpha.showcase.ui.settings

import androidx.compose.material3.e
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * A click only clears aboutDialogOpen; the label comes from AboutViewComposables.okButton1Lambda.
 */
internal class DismissButton(
    private val aboutDialogOpen: MutableState<Boolean>,
) {
    @Composable
    internal fun Content() {
        e(
            onClick = { aboutDialogOpen.value = false },
            content = AboutViewComposables.okButton1Lambda
        )
    }
}
