package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Asks for the name of a local folder source (a new one, or a stored one being renamed); its texts
 * are the AddLocalSourceDialogComposables lambdas.
 */
@Composable
fun AddLocalSourceDialog(
    name: MutableState<String>,
    path: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = AddLocalSourceDialogComposables.labelTextLambda,
        text = {
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                singleLine = true,
                supportingText = AddLocalSourceDialogComposables.helperTextLambda
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = AddLocalSourceDialogComposables.buttonTextLambda)
        },
        confirmButton = {
            // An empty name is not stored.
            TextButton(onClick = onConfirm, enabled = name.value.isNotBlank(), content = AddLocalSourceDialogComposables.confirmTextLambda)
        }
    )
}
