/*
 * Builds a Compose form that configures a Google Drive source, with a name field, a path selector,
 * and Link, Test and Save buttons. Link checks the inputs, then builds an RGoogleDrive from the
 * Base64-encoded name, the path and the keys. It passes this to onLinkClick, stores the returned
 * drive in resultGDrive and runs onTestClick on it right away. Test and Save both read
 * resultGDrive, so a new source must be linked first. When an existing drive is passed in, it is
 * already there. Save builds a fresh drive from the current name and path, and carries over the
 * linked drive's token and driveId.
 */
package com.alpha.showcase.ui.add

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import com.alpha.networkfile.storage.drive.RGoogleDrive
import com.alpha.networkfile.storage.remote.OAuthRcloneApi
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.DrawableIds
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.app.ConstantKeys
import com.alpha.showcase.ui.view.HintText
import com.alpha.showcase.ui.view.PathSelector
import com.alpha.showcase.utils.ToastHelper
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validatePath
import sources.SourceType
import sources.sourceTypeOf
import app.theme.SpacingTokens
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The caller does all network work through the suspend callbacks. The page only validates input,
 * holds state and shows progress. onLinkClick and onSelectPath are optional; when they are null,
 * Link stops early and path browsing yields null.
 */
@Composable
fun RGDriveConfigPage(
    drive: RGoogleDrive? = null,
    onTestClick: suspend (RGoogleDrive) -> Result<Any?>?,
    onSaveClick: suspend (RGoogleDrive) -> Unit,
    onLinkClick: (suspend (RGoogleDrive) -> OAuthRcloneApi?)? = null,
    onSelectPath: (suspend (RGoogleDrive, String) -> Result<List<NetworkFile>>)? = null
) {
    // The stored name is kept Base64-encoded, and Link and Save encode it the same way. A name
    // that decodes to null shows an empty field instead of failing.
    val name = rememberSaveable { mutableStateOf(if (drive?.name != null) Base64Codec.decode(drive.name!!) ?: "" else "") }
    val path = rememberSaveable { mutableStateOf(drive?.path ?: "") }
    // Both flags start true, so no error outline appears before the user has typed or pressed a
    // button.
    val nameValid = rememberSaveable { mutableStateOf(true) }
    val pathValid = rememberSaveable { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The placeholder joins the type name from sourceTypeOf with the localized config-name label.
    val nameLabel = "${sourceTypeOf(5).typeName} ${stringResource(ResourceIds.configName)}"
    val focusRequester = remember { FocusRequester() }
    // This starts as the drive being edited, which lets Test and Save work without linking again.
    // Link replaces it with the drive returned by onLinkClick.
    val resultGDrive = remember { mutableStateOf(drive) }
    val isEdit = drive != null
    // checkingState drives the Test spinner and also blocks repeated Test taps. linkingState only
    // drives the Link spinner and does not block another tap.
    var checkingState by remember { mutableStateOf(false) }
    var linkingState by remember { mutableStateOf(false) }

    // Validates the name first; the path is only checked from the name validator's callback
    fun areInputsValid(): Boolean {
        // If the callback does not run, pathValid keeps whatever value it last had, and that stale
        // value still counts in the result below.
        nameValid.value = context.validateFileName(name.value, true) {
            pathValid.value = context.validatePath(path.value, true)
        }
        return nameValid.value && pathValid.value
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.padding(SpacingTokens.mediumPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(DrawableIds.driveIcon),
                contentDescription = SourceType.GOOGLE_DRIVE.typeName,
                tint = Color.Unspecified
            )
            Text(
                SourceType.GOOGLE_DRIVE.typeName,
                modifier = Modifier.padding(SpacingTokens.mediumPadding),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Each keystroke revalidates with the one-argument form, so the error outline follows the
        // text as it changes.
        OutlinedTextField(
            value = name.value,
            onValueChange = {
                name.value = it
                nameValid.value = context.validateFileName(it)
            },
            modifier = Modifier.focusRequester(focusRequester),
            label = { Text(stringResource(ResourceIds.configName)) },
            placeholder = { HintText(nameLabel) },
            isError = nameValid.value.not(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(SpacingTokens.cornerRadius)
        )
        Spacer(modifier = Modifier.height(16.dp))

        // The selector browses the linked drive. A folder chosen here is written to path, which
        // Link and Save both read when they build their drive.
        PathSelector(
            resultGDrive.value,
            onLoadPath = { _, selectedPath ->
                onSelectPath?.invoke(resultGDrive.value as RGoogleDrive, selectedPath)
            },
            onPathSelected = { _, selectedPath ->
                path.value = selectedPath
                onSelectPath?.invoke(resultGDrive.value!!, selectedPath)
            }
        )
        Spacer(modifier = Modifier.height(16.dp))

        ElevatedButton(
            onClick = {
                coroutineScope.launch {
                    if (areInputsValid().not()) {
                        return@launch
                    }
                    // This unlinked drive carries no token. It only gives onLinkClick the name,
                    // path and keys it needs to start authorization.
                    val drive1 = RGoogleDrive(
                        name = Base64Codec.encode(name.value),
                        path = path.value,
                        fyKeyL = ConstantKeys.keyF,
                        gyKeyL = ConstantKeys.keyG
                    )
                    linkingState = true
                    // A null callback or a null result clears the spinner and stops without
                    // touching resultGDrive. The form then stays unlinked, or keeps the drive it
                    // was editing.
                    val newDrive = onLinkClick?.invoke(drive1) as RGoogleDrive? ?: return@launch run {
                        linkingState = false
                    }
                    // This is stored before testing, so later Test and Save presses use the linked
                    // token and driveId.
                    resultGDrive.value = newDrive
                    // The test result is only logged when it is a list. A failure produces nothing
                    // here and is left to the caller's callback.
                    val res = onTestClick(newDrive)
                    res?.onSuccess {
                        if (it is List<*>) {
                            Timber.d("OAuth GDrive onSuccess $it")
                        }
                    }
                    linkingState = false
                }
            }, modifier = Modifier.padding(10.dp)
        ) {
            if (linkingState) {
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
            Text("${stringResource(ResourceIds.link)} ${SourceType.GOOGLE_DRIVE.typeName}", maxLines = 1)
        }

        Row {
            // The validation and busy checks run on the main thread before launching, so a second
            // tap during a running test returns at once instead of starting another coroutine.
            ElevatedButton(
                onClick = {
                    if (areInputsValid().not() || checkingState) return@ElevatedButton
                    coroutineScope.launch {
                        checkingState = true
                        // The flag is reset before returning, because otherwise the spinner would
                        // stay on and every later Test tap would be ignored.
                        val curDrive = resultGDrive.value ?: run {
                            Timber.d("Result GDrive is null")
                            ToastHelper.showToast(context, ResourceIds.driveNotLinked)
                            checkingState = false
                            return@launch
                        }
                        // The result is discarded, so any success or error message must come from
                        // onTestClick itself.
                        onTestClick(curDrive)
                        checkingState = false
                    }
                }, modifier = Modifier.padding(10.dp)
            ) {
                if (checkingState) {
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
                Text(stringResource(ResourceIds.test))
            }

            // Save has no busy flag, so several quick taps can each call onSaveClick.
            ElevatedButton(
                onClick = {
                    coroutineScope.launch {
                        if (areInputsValid().not()) {
                            return@launch
                        }
                        val curDrive = resultGDrive.value ?: run {
                            Timber.d("Result GDrive is null")
                            ToastHelper.showToast(context, ResourceIds.driveNotLinked)
                            return@launch
                        }
                        // Name and path come from the fields, not from curDrive, so edits made
                        // after linking are saved. Only token and driveId are taken from the
                        // linked drive.
                        onSaveClick(
                            RGoogleDrive(
                                name = Base64Codec.encode(name.value),
                                path = path.value,
                                fyKeyL = ConstantKeys.keyF,
                                gyKeyL = ConstantKeys.keyG,
                                token = curDrive.token,
                                driveId = curDrive.driveId
                            )
                        )
                    }
                }, modifier = Modifier.padding(10.dp)
            ) {
                Text(stringResource(ResourceIds.save))
            }
        }
    }

    // Focus moves to the name field only when creating a new source. LaunchedEffect(Unit) runs
    // this once when the page enters composition, not on every recomposition.
    if (!isEdit) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * The preview passes no drive and no link callback, so Link stops at once, and Test and Save show
 * the not-linked toast.
 */
@Preview
@Composable
fun PreviewGDriveConfig() {
    RGDriveConfigPage(onTestClick = { null }, onSaveClick = {})
}
