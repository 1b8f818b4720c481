/*
 * Renders a text button that closes the about dialog by setting the shared open flag to false,
 * labelled by AboutViewComposables.okButton1Lambda.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DismissButton(
    private val aboutDialogOpen: MutableState<Boolean>,
) {
    @Composable
    internal fun Content() {
        TextButton(
            onClick = { aboutDialogOpen.value = false },
            content = AboutViewComposables.okButton1Lambda
        )
    }
}
