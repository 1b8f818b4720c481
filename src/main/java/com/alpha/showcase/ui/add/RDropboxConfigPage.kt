/*
 * Builds the Compose screen that creates or edits a Dropbox source: the user enters a name, links
 * an account through the injected OAuth callback, optionally picks a folder, tests the connection
 * and saves. The screen's MutableState holders are passed by reference into three private
 * launchers. These run the caller's suspend callbacks in the composition's coroutine scope and
 * write results back into that shared state. The linked config in resultDropbox hands data from
 * step to step: Link fills it, while Test, Save and the path picker read it, so a new source needs
 * a successful Link first.
 */
package com.alpha.showcase.ui.add

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.drive.RDropBox
import com.alpha.networkfile.storage.remote.OAuthRcloneApi
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.app.ConstantKeys
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.view.HintText
import com.alpha.showcase.ui.view.PathSelector
import com.alpha.showcase.utils.ToastHelper
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validatePath
import com.alpha.showcase.DrawableIds
import app.theme.SpacingTokens
import sources.SourceType
import sources.sourceTypeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Re-validates the inputs and reports whether both name and path are valid
 */
private fun validateForm(
    context: Context,
    name: MutableState<String>,
    path: MutableState<String>,
    pathValid: MutableState<Boolean>,
    nameValid: MutableState<Boolean>
): Boolean {
    // The path check runs inside the trailing lambda handed to validateFileName, so whether
    // pathValid is refreshed depends on that function invoking it. Otherwise the previous
    // pathValid value is reused.
    nameValid.value = context.validateFileName(name.value, true) {
        pathValid.value = context.validatePath(path.value, true)
    }
    // Both flags are also rendered by the screen, so this call updates the error state shown on
    // the fields as well as returning the combined result.
    return nameValid.value && pathValid.value
}

/**
 * Links a Dropbox account, then runs the connection test on the linked config
 */
private fun launchTestConnection(
    scope: CoroutineScope,
    onLinkClick: suspend (OAuthRcloneApi) -> OAuthRcloneApi?,
    context: Context,
    name: MutableState<String>,
    path: MutableState<String>,
    pathValid: MutableState<Boolean>,
    nameValid: MutableState<Boolean>,
    onTestClick: suspend (RDropBox) -> Result<List<NetworkFile>>?,
    resultDropbox: MutableState<RDropBox?>
) {
    scope.launch {
        // Validation runs inside the coroutine, so an invalid form silently ends this launch after
        // the error flags are set.
        if (!validateForm(context, name, path, pathValid, nameValid)) {
            return@launch
        }
        // This config carries only the encoded name and the app key pair, with no token or path.
        // The link callback is expected to return a config with credentials filled in.
        val config = RDropBox(
            name = Base64Codec.encode(name.value),
            apiKey = ConstantKeys.dropboxAppKey,
            apiSecret = ConstantKeys.dropboxAppSecret
        )
        // A null result from onLinkClick ends the coroutine, leaving any previously linked config
        // in resultDropbox untouched.
        val updatedConfig = onLinkClick(config) as RDropBox? ?: return@launch
        // Storing the linked config here is what later enables Test, Save and the path picker,
        // which all read resultDropbox.
        resultDropbox.value = updatedConfig
        // The test result is only logged on success; a failure or a null Result produces no
        // visible feedback from this function.
        onTestClick(updatedConfig)?.onSuccess {
            Timber.d("onSuccess $it")
        }
    }
}

/**
 * Runs the connection test for the linked config
 */
private fun launchConnectionCheck(
    scope: CoroutineScope,
    context: Context,
    name: MutableState<String>,
    path: MutableState<String>,
    pathValid: MutableState<Boolean>,
    nameValid: MutableState<Boolean>,
    checking: MutableState<Boolean>,
    resultDropbox: MutableState<RDropBox?>,
    onTestClick: suspend (RDropBox) -> Result<List<NetworkFile>>?,
) {
    // Both guards run before launching, so a second tap while a check is in flight is dropped
    // without starting another coroutine.
    if (!validateForm(context, name, path, pathValid, nameValid) || checking.value) {
        return
    }
    scope.launch {
        // The flag drives the progress indicator inside the Test button and is cleared once
        // onTestClick returns.
        checking.value = true
        val checkDropbox = resultDropbox.value

        // A null config means no link has succeeded yet on a new source, so the user is told to
        // link first instead of testing.
        if (checkDropbox == null) {
            Timber.d("Result Dropbox is null")
            ToastHelper.showToast(context, ResourceIds.resultMissingHint)
        } else {
            onTestClick(checkDropbox)
        }
        checking.value = false
    }
}

/**
 * Handles the save button click and validates the state
 */
private fun launchSave(
    scope: CoroutineScope,
    context: Context,
    name: MutableState<String>,
    path: MutableState<String>,
    pathValid: MutableState<Boolean>,
    nameValid: MutableState<Boolean>,
    resultDropbox: MutableState<RDropBox?>,
    onSaveClick: suspend (RDropBox) -> Unit
) {
    scope.launch {
        // Save re-validates the current inputs, since the fields may have changed after the last
        // link or test.
        if (!validateForm(context, name, path, pathValid, nameValid)) {
            return@launch
        }

        val saveDropbox = resultDropbox.value

        // Without a linked config there is no token to store, so saving is refused with the same
        // hint as the test path.
        if (saveDropbox == null) {
            Timber.d("Result Dropbox is null")
            ToastHelper.showToast(context, ResourceIds.resultMissingHint)
        } else {
            // A fresh config is built rather than copying the linked one. Only the token is taken
            // from it, while name and path come from the current field values, with the name
            // re-encoded in Base64.
            val updatedDrive = RDropBox(
                name = Base64Codec.encode(name.value),
                token = saveDropbox.token,
                apiKey = ConstantKeys.dropboxAppKey,
                apiSecret = ConstantKeys.dropboxAppSecret,
                path = path.value
            )
            onSaveClick(updatedDrive)
        }
    }
}

@Composable
fun RDropboxConfigPage(
    remote: RDropBox? = null,
    onTestClick: suspend (RDropBox) -> Result<List<NetworkFile>>?,
    onSaveClick: suspend (RDropBox) -> Unit,
    onLinkClick: suspend (OAuthRcloneApi) -> OAuthRcloneApi?,
    onSelectPath: (suspend (RDropBox, String) -> Result<List<NetworkFile>>)? = null
) {
    // Stored names are Base64-encoded, so an existing remote's name is decoded for editing; with
    // no remote the field starts empty.
    val name = rememberSaveable { mutableStateOf(remote?.name?.let { Base64Codec.decode(it) }.orEmpty()) }
    val path = rememberSaveable { mutableStateOf(remote?.path.orEmpty()) }
    // Both flags start true so no error is shown before the user has typed or pressed a button.
    val nameValid = rememberSaveable { mutableStateOf(true) }
    val pathValid = rememberSaveable { mutableStateOf(true) }

    // This scope is tied to the composition, so coroutines started by the launchers are cancelled
    // when the page leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val googleColoredText = "${sourceTypeOf(7).typeName} ${stringResource(ResourceIds.nameHint)}"

    val focusRequester = remember { FocusRequester() }
    // Plain remember, unlike the fields above, so the linked config is not kept through
    // saved-state restoration and falls back to the remote argument.
    val resultDropbox = remember { mutableStateOf(remote) }

    // Editing an existing remote skips the initial focus request at the end of this function.
    val isUpdating = remote != null

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title
        Column(
            modifier = Modifier.padding(SpacingTokens.contentPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(DrawableIds.sourceIcon),
                contentDescription = SourceType.DROPBOX.typeName,
                tint = Color.Unspecified
            )
            Text(
                text = SourceType.DROPBOX.typeName,
                modifier = Modifier.padding(SpacingTokens.contentPadding),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.merge()
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Name Field
        OutlinedTextField(
            value = name.value,
            onValueChange = {
                name.value = it
                nameValid.value = context.validateFileName(it)
            },
            modifier = Modifier.focusRequester(focusRequester),
            label = { Text(stringResource(ResourceIds.nameLabel)) },
            placeholder = { HintText(googleColoredText) },
            isError = !nameValid.value,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            shape = RoundedCornerShape(SpacingTokens.cornerRadius)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Path Picker
        PathSelector(
            remote = resultDropbox.value,
            onLoadPath = { _, selected ->
                onSelectPath?.invoke(resultDropbox.value as RDropBox, selected)
            },
            onPathSelected = { _, selected ->
                path.value = selected
                onSelectPath?.invoke(resultDropbox.value!!, selected)
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Kept with remember so the in-flight flag survives recomposition while a check runs.
        val checking = remember { mutableStateOf(false) }

        // Link Button
        ElevatedButton(
            onClick = {
                launchTestConnection(
                    scope, onLinkClick, context, name, path, pathValid, nameValid, onTestClick, resultDropbox
                )
            },
            modifier = Modifier.padding(10.dp)
        ) {
            Text(stringResource(ResourceIds.linkLabel))
        }

        Row {
            // Test Button
            ElevatedButton(
                onClick = {
                    launchConnectionCheck(
                        scope, context, name, path, pathValid, nameValid, checking, resultDropbox, onTestClick
                    )
                },
                modifier = Modifier.padding(10.dp)
            ) {
                // The spinner is shown next to the label, not in place of it, while checking is
                // true.
                if (checking.value) {
                    Box {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(5.dp)
                                .align(Alignment.Center)
                                .size(SpacingTokens.indicatorSize),
                            strokeWidth = 2.dp
                        )
                    }
                }
                Text(stringResource(ResourceIds.testLabel))
            }

            // Save Button
            ElevatedButton(
                onClick = {
                    launchSave(scope, context, name, path, pathValid, nameValid, resultDropbox, onSaveClick)
                },
                modifier = Modifier.padding(10.dp)
            ) {
                Text(stringResource(ResourceIds.saveLabel))
            }
        }
    }

    // Request focus only on new creation
    if (!isUpdating) {
        // Keying on Unit runs the focus request once when the page first enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

@Preview
@Composable
fun PreviewDropboxConfig() {
    // Both callbacks return null, so in the preview Link stops at the null check and Test finds no
    // linked config.
    RDropboxConfigPage(
        onTestClick = { null },
        onSaveClick = { },
        onLinkClick = { null }
    )
}
