package com.alpha.showcase.ui.settings

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Whether the about dialog shows; the version row sets it, the dialog's OK button clears it.
 */
internal val aboutDialogOpen: MutableState<Boolean> = mutableStateOf(false)

/**
 * The about dialog, drawn over the whole activity while aboutDialogOpen is true: the title, the
 * subscription screen and an OK button, all from AboutViewComposables.
 */
@Composable
fun AboutView() {
    if (aboutDialogOpen.value) {
        val dismissButton = DismissButton(aboutDialogOpen)
        AlertDialog(
            onDismissRequest = { aboutDialogOpen.value = false },
            confirmButton = { dismissButton.Content() },
            title = AboutViewComposables.titleTextLambda,
            text = AboutViewComposables.subscriptionBoxLambda,
        )
    }
}
