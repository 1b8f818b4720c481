/*
 * Shows an editable path text field with a folder button that opens NetworkFolderPickerDialog, but
 * only when a remote path provider is given. Typed text and picked folders both go out through
 * onPathChange. Whether the picker is open lives in saveable state. The caller can ask for it to
 * open at once with autoShowPicker and learns that it did through onPickerShown.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.dialog.NetworkFolderPickerDialog
import app.theme.SpacingTokens

@Composable
fun FilePathSelector(
    fileApi: RemotePathProvider?,
    path: String,
    onPathChange: (String) -> Unit,
    autoShowPicker: Boolean = false,
    onPickerShown: () -> Unit = {}
) {
    // Using fileApi as the key resets the open flag to false whenever the provider changes.
    var showFolderPicker by rememberSaveable(fileApi) { mutableStateOf(false) }

    // Runs only when autoShowPicker changes. If fileApi is null at that moment, nothing opens, and
    // a provider that arrives later does not rerun this effect.
    LaunchedEffect(autoShowPicker) {
        if (autoShowPicker && fileApi != null) {
            showFolderPicker = true
            onPickerShown()
        }
    }

    OutlinedTextField(
        value = path,
        onValueChange = onPathChange,
        readOnly = false,
        label = { Text("Path") },
        placeholder = { Text("/") },
        trailingIcon = {
            IconButton(
                onClick = { showFolderPicker = true },
                enabled = fileApi != null
            ) {
                Icon(
                    imageVector = Icons.Filled.Folder,
                    contentDescription = stringResource(ResourceIds.select_folder),
                    tint = if (fileApi != null) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        // The 0.38 alpha dims the icon to match the button, which is disabled
                        // without a provider.
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                    }
                )
            }
        },
        singleLine = true,
        shape = RoundedCornerShape(SpacingTokens.cornerRadius)
    )

    // The null check on fileApi also lets it pass as the non-null dialog argument.
    if (showFolderPicker && fileApi != null) {
        NetworkFolderPickerDialog(
            true,
            fileApi = fileApi,
            initialPath = path.ifEmpty { "/" },
            onDismiss = { showFolderPicker = false },
            onFolderSelected = { selectedPath ->
                onPathChange(selectedPath)
                showFolderPicker = false
            }
        )
    }
}
