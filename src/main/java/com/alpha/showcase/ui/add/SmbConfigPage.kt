/*
 * Shows a form for an SMB share, prefilled from an existing Smb by decoding its Base64 name and
 * decrypting its password, and builds new Smb values with the name encoded and the password
 * encrypted again. Each field checks itself as the user types, and the Test and Save buttons first
 * run one chained validation over name, host, port and path. A successful test stores the tested
 * Smb in resultSmb and raises autoShowFolderPicker, which FilePathSelector clears once it has
 * opened. Save builds its own Smb from the current fields and does not need a prior test.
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.R
import com.alpha.showcase.ui.view.HintText
import com.alpha.showcase.ui.view.PasswordTextField
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validateIpAddress
import com.alpha.showcase.utils.validatePath
import com.alpha.showcase.utils.validatePort
import kotlinx.coroutines.launch
import protocol.Protocol
import sources.sourceTypeOf
import theme.Dimens

/**
 * Composable function for the SMB configuration page within the add share UI.
 * Allows user to input SMB server details and perform a connection test.
 */
@Composable
fun SmbConfigPage(
    smb: Smb? = null,
    onTestClick: suspend (smb: Smb) -> Result<Unit>?, // Suspend function for testing connection
    onSaveClick: suspend (smb: Smb) -> Unit     // Suspend function for saving configuration
) {
    // State variables for text fields
    var name by rememberSaveable { mutableStateOf(smb?.name?.let { Base64Codec.decode(it) } ?: "") }
    var host by rememberSaveable { mutableStateOf(smb?.host ?: "") }
    // The port is held as text, so a null port becomes an empty field and a stored 1445 becomes
    // "1445"; it is turned back into an Int only when an Smb is built.
    var port by rememberSaveable { mutableStateOf("${smb?.port ?: ""}") }
    var username by rememberSaveable { mutableStateOf(smb?.user ?: "") }
    // The field holds the decrypted password; both buttons encrypt it again, so every Smb handed
    // to the callbacks carries the encrypted form.
    var password by rememberSaveable { mutableStateOf(smb?.passwd?.let { PasswordEncryptor.decrypt(it) } ?: "") }
    var path by rememberSaveable { mutableStateOf(smb?.path ?: "") }

    // Decides the PasswordTextField mode and whether the name field takes focus when the page
    // first opens.
    val isEdit = smb != null

    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    // The flags start true, so an untouched form shows no error until a field is edited or the
    // fields are validated.
    var nameValid by rememberSaveable { mutableStateOf(true) }
    var hostValid by rememberSaveable { mutableStateOf(true) }
    var portValid by rememberSaveable { mutableStateOf(true) }
    var pathValid by rememberSaveable { mutableStateOf(true) }

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val nameHint = stringResource(R.string.name_hint_prefix) + " " + sourceTypeOf(1).typeName + " " +
        stringResource(R.string.name_hint_suffix)
    // Attached to the name field and used only by the LaunchedEffect at the end.
    val focusRequester = remember { FocusRequester() }

    // Starts as the passed smb, so when editing, FilePathSelector can browse with the stored
    // settings before any test. It uses remember rather than rememberSaveable, so it is not
    // restored when the activity is recreated.
    var resultSmb by remember { mutableStateOf(smb) }

    // Set after a successful test and cleared by FilePathSelector's callback, so the picker opens
    // once per successful test.
    var autoShowFolderPicker by remember { mutableStateOf(false) }

    // Each check hands the next one to its callback
    fun validateFields(context: Context): Boolean {
        // A blank port counts as Protocol.SMB.defaultPort here, and the Smb builders below use the
        // same fallback, so an empty field passes validation and still converts to a number.
        val portText = port.ifBlank { Protocol.SMB.defaultPort.toString() }
        // A flag further down the chain is assigned only when its callback runs; otherwise it
        // keeps its earlier value, and the return still reads it.
        nameValid = context.validateFileName(name, true) {
            hostValid = context.validateIpAddress(host, true) {

                portValid = context.validatePort(portText, true) {

                    pathValid = context.validatePath(path, true)
                }
            }
        }

        // Username and password are never checked, so an empty login passes.
        return nameValid && hostValid && portValid && pathValid
    }

    // imePadding together with verticalScroll lets the lower fields and buttons be scrolled into
    // view above the keyboard.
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
        Spacer(modifier = Modifier.height(16.dp))
        // Each keystroke calls the one-argument validator and updates nameValid, which drives
        // isError.
        OutlinedTextField(
            value = name,
            onValueChange = {
                name = it
                nameValid = context.validateFileName(it)
            },
            modifier = Modifier
                .focusRequester(focusRequester),
            label = { Text(stringResource(R.string.name)) },
            placeholder = { HintText(nameHint) },
            isError = !nameValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.cornerRadius)
        )

        Spacer(modifier = Modifier.height(16.dp))
        OutlinedTextField(
            value = host,
            onValueChange = {
                host = it
                hostValid = context.validateIpAddress(it)
            },
            label = { Text(stringResource(R.string.host)) },
            placeholder = { HintText(stringResource(R.string.host_hint)) },
            isError = !hostValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.cornerRadius)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The per-keystroke check is given the raw text without the default-port fallback that
        // validateFields applies. The Number keyboard only suggests digits, so validatePort is
        // what rejects other input.
        OutlinedTextField(
            value = port,
            onValueChange = {
                port = it
                portValid = context.validatePort(it)
            },
            label = { Text(stringResource(R.string.port)) },
            placeholder = { HintText(stringResource(R.string.port_hint)) },
            isError = !portValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.cornerRadius)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // No validator and no error state, so any text, including empty, is accepted.
        OutlinedTextField(
            value = username,
            onValueChange = { username = it },
            label = { Text(stringResource(R.string.username)) },
            placeholder = { HintText(stringResource(R.string.username_hint)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.cornerRadius)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Holds plaintext while editing; isEdit is passed on so the field can behave differently
        // for a stored entry.
        PasswordTextField(
            password = password,
            showPassword = passwordVisible,
            isEdit = isEdit,
            onPasswordChange = { password = it },
            onShowPasswordChange = { passwordVisible = it }
        )

        Spacer(modifier = Modifier.height(16.dp))
        // Gets resultSmb rather than the live fields, so browsing uses the last settings that
        // tested successfully, or the initial smb. A picked path replaces the path field and is
        // validated the same way as typed input.
        FilePathSelector(
            resultSmb,
            path,
            { newPath ->
                path = newPath
                pathValid = context.validatePath(newPath)
            },
            autoShowFolderPicker,
            { autoShowFolderPicker = false }
        )

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        // Declared inside the Column; it both blocks a new test while one is marked running and
        // switches on the spinner in the Test button.
        var checkingState by remember { mutableStateOf(false) }

        Row {
            ElevatedButton(
                onClick = {
                    if (validateFields(context) && !checkingState) {
                        scope.launch {
                            checkingState = true
                            // A blank port is built as Protocol.SMB.defaultPort, and "8445"
                            // becomes 8445, matching the fallback used in validateFields.
                            val testSmb = Smb(
                                host = host,
                                port = port.ifBlank { Protocol.SMB.defaultPort.toString() }.toInt(),
                                user = username,
                                passwd = PasswordEncryptor.encrypt(password),
                                name = Base64Codec.encode(name),
                                path = path
                            )
                            // A null result or a failure leaves resultSmb unchanged. Only a
                            // successful test stores these exact settings and asks FilePathSelector
                            // to open its picker, so browsing uses settings that just connected.
                            onTestClick(testSmb)?.onSuccess {
                                resultSmb = testSmb
                                autoShowFolderPicker = true
                            }
                            // Reached after onTestClick returns, whether it gave success, failure
                            // or null, so the button is enabled and the spinner hidden again.
                            checkingState = false
                        }
                    }
                },
                modifier = Modifier.padding(10.dp)
            ) {

                // The spinner sits in front of the label rather than replacing it, so the button
                // text stays visible during a test.
                if (checkingState) {
                    Box {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(5.dp)
                                .align(Alignment.Center)
                                .size(Dimens.indicatorSize),
                            strokeWidth = 2.dp,
                        )
                    }
                }

                Text(stringResource(R.string.test_connection))
            }

            // Save does not look at checkingState or resultSmb, so it can run while a test is in
            // progress or when no test has been made.
            ElevatedButton(
                onClick = {
                    scope.launch {
                        // Validation runs inside the coroutine here, unlike Test, but the error
                        // flags it sets are still shown.
                        if (validateFields(context)) {
                            onSaveClick(
                                Smb(
                                    host = host,
                                    port = port.ifBlank { Protocol.SMB.defaultPort.toString() }.toInt(),
                                    user = username,
                                    passwd = PasswordEncryptor.encrypt(password),
                                    name = Base64Codec.encode(name),
                                    path = path
                                )
                            )
                        }
                    }
                },
                modifier = Modifier.padding(10.dp)
            ) {

                Text(stringResource(R.string.save))
            }
        }
    }

    // Only a new entry gets focus on the name field; LaunchedEffect(Unit) runs once when the page
    // enters composition, not on each recomposition.
    if (!isEdit) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewSmbConfig() {
    // The preview's test callback returns null, so in preview the Test button never updates
    // resultSmb or opens the picker.
    SmbConfigPage(
        onTestClick = { null },
        onSaveClick = { })
}
