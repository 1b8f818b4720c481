/*
 * Edits an album source. The name and playlist link live in saveable state; each is checked as it
 * changes and checked again as a whole before Test or Save. A valid form is packed into an
 * AlbumSource with the name Base64-encoded. Test runs the caller's check in a coroutine, and a
 * spinner flag makes further Test presses do nothing until that check ends. Save checks the form
 * inside its coroutine before handing the source on. A button opens a dialog about supported
 * sites, and that dialog, the card and the labels take their content from the holder's prebuilt
 * lambdas.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alpha.networkfile.storage.external.AlbumSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validateUrl
import kotlinx.coroutines.launch

/**
 * The album page: a card saying what an album source shows, a name and the share link of a music
 * playlist; a button lists the music sites whose playlist links are read, with an example of each.
 */
@Composable
fun AlbumConfigPage(
    remoteApi: AlbumSource? = null,
    onTest: suspend (AlbumSource) -> Result<Any>?,
    onSave: suspend (AlbumSource) -> Unit,
) {
    val holder = AlbumConfigLambdas
    // The stored name is Base64-encoded, so it is decoded for editing; with no source, or a source
    // with no name, the field starts empty.
    var name by rememberSaveable { mutableStateOf(remoteApi?.name?.let { Base64Codec.decode(it) } ?: "") }
    var url by rememberSaveable { mutableStateOf(remoteApi?.url ?: "") }
    // Both flags start true, so a new empty form shows no error until the user types or presses
    // Test or Save.
    var nameValid by rememberSaveable { mutableStateOf(true) }
    var urlValid by rememberSaveable { mutableStateOf(true) }
    // These use plain remember, so after recreation the dialog and the spinner start closed and
    // off, while the text and flags above are restored.
    var showSources by remember { mutableStateOf(false) }
    var checkingState by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    fun validateForm(): Boolean {
        nameValid = context.validateFileName(name, true) {
            // The URL check runs only as the block handed to the name check; if that block is not
            // run, urlValid keeps its last value, and the return below still reads it.
            urlValid = context.validateUrl(url, true)
        }
        return nameValid && urlValid
    }

    // Only the link is trimmed: a link typed with a trailing space is stored without it, while the
    // name is encoded exactly as typed.
    fun buildSource() = AlbumSource(name = Base64Codec.encode(name), url = url.trim())

    ConfigPageColumn {
        Card(modifier = Modifier.fillMaxWidth(), content = holder.cardContent)
        Spacer(Modifier.height(16.dp))
        ConfigTextField(
            name, { name = it; nameValid = context.validateFileName(it) },
            label = holder.headerLabel, isError = !nameValid
        )
        ConfigTextField(
            url, { url = it; urlValid = context.validateUrl(it) },
            label = holder.sectionLabel, isError = !urlValid, keyboardType = KeyboardType.Uri
        )
        TextButton(onClick = { showSources = true }, content = holder.actionButtonLabel)
        Spacer(Modifier.height(8.dp))
        TestSaveRow(
            checking = checkingState,
            testLabel = { Text(stringResource(R.string.test), maxLines = 1) },
            onTest = {
                if (validateForm() && !checkingState) {
                    scope.launch {
                        // The flag is raised inside the coroutine and lowered once onTest returns;
                        // the returned Result is not used here, so any report to the user is up to
                        // the caller.
                        checkingState = true
                        onTest(buildSource())
                        checkingState = false
                    }
                }
            },
            onSave = {
                scope.launch {
                    // The form is checked inside the launched coroutine, so an invalid form never
                    // reaches onSave.
                    if (validateForm()) onSave(buildSource())
                }
            },
        )
    }

    if (showSources) {
        AlertDialog(
            onDismissRequest = { showSources = false },
            confirmButton = {
                TextButton(onClick = { showSources = false }, content = holder.okButtonLabel)
            },
            title = holder.centeredSourcesTitle,
            text = holder.playlistExamplesContent,
        )
    }
}
