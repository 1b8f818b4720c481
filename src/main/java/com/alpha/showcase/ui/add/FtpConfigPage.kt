/*
 * Shows a scrollable form for creating or editing an FTP source and turns its fields into an Ftp
 * value. An existing Ftp seeds the fields after its name is Base64-decoded and its password
 * decrypted. Each field checks itself as the user types, and validateForm checks them all before
 * either button acts. Test connection builds an Ftp and awaits onTestClick. A success keeps that
 * Ftp in resultFtp and raises autoShowFolderPicker for FilePathSelector, which clears the flag
 * through its callback. Save builds the same Ftp and hands it to onSaveClick.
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
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.R
import com.alpha.showcase.ui.view.PasswordTextField
import com.alpha.showcase.ui.view.HintText
import com.alpha.showcase.utils.validateIpAddress
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validatePath
import com.alpha.showcase.utils.validatePort
import kotlinx.coroutines.launch
import protocol.Protocol
import sources.sourceTypeOf
import theme.Dimens

@Composable
fun FtpConfigPage(
    existingFtp: Ftp? = null,
    onTestClick: suspend (Ftp) -> Result<Any>?,
    onSaveClick: suspend (Ftp) -> Unit,
) {
    // The name is stored Base64-encoded and decoded here for display; both buttons encode it
    // again, so the stored form and the edited text stay in step.
    var name by rememberSaveable { mutableStateOf(existingFtp?.name?.let { Base64Codec.decode(it) } ?: "") }
    var host by rememberSaveable { mutableStateOf(existingFtp?.host ?: "") }
    // The stored Int becomes text for editing; with no existing Ftp the field starts empty, and an
    // empty port later falls back to the protocol default.
    var port by rememberSaveable { mutableStateOf(existingFtp?.port?.toString() ?: "") }
    var username by rememberSaveable { mutableStateOf(existingFtp?.user ?: "") }
    // The stored password is encrypted; it is decrypted for the field and encrypted again whenever
    // an Ftp is built.
    var password by rememberSaveable { mutableStateOf(existingFtp?.passwd?.let { PasswordEncryptor.decrypt(it) } ?: "") }
    var path by rememberSaveable { mutableStateOf(existingFtp?.path ?: "") }
    // Tells PasswordTextField whether it is editing, and decides whether the name field gets focus
    // on entry.
    val isEdit = existingFtp != null
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // The validity flags start true, so a fresh form shows no error outlines before the user types
    // or presses a button.
    var nameValid by rememberSaveable { mutableStateOf(true) }
    var hostValid by rememberSaveable { mutableStateOf(true) }
    var portValid by rememberSaveable { mutableStateOf(true) }
    var pathValid by rememberSaveable { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Used as the placeholder hint of the name field.
    val title = "${stringResource(R.string.config_title_start)} ${sourceTypeOf(2).typeName} ${stringResource(R.string.config_title_end)}"
    val focusRequester = remember { FocusRequester() }
    // Starts as the Ftp being edited and is replaced only by an Ftp whose connection test
    // succeeded; FilePathSelector receives it. Because it uses remember rather than
    // rememberSaveable, recreating the activity resets it to existingFtp.
    var resultFtp by remember { mutableStateOf(existingFtp) }
    // Set to true after a successful test; FilePathSelector gets a callback that sets it back to
    // false.
    var autoShowFolderPicker by remember { mutableStateOf(false) }

    // Each check hands over to the next one through its callback; an empty port falls back to the default
    fun validateForm(): Boolean {
        // For example, a blank port checks the text of Protocol.FTP.defaultPort, while "2121" is
        // checked as typed.
        val portText = if (port.isBlank()) Protocol.FTP.defaultPort.toString() else port
        nameValid = context.validateFileName(name, true) {
            hostValid = context.validateIpAddress(host, true) {
                portValid = context.validatePort(portText, true) {
                    pathValid = context.validatePath(path, true)
                }
            }
        }
        // All four flags are state, so any flag left false here or by an earlier keystroke check
        // makes the form invalid and shows that field's error.
        return nameValid && hostValid && portValid && pathValid
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(16.dp))
        OutlinedTextField(
            value = name,
            onValueChange = {
                name = it
                nameValid = context.validateFileName(it)
            },
            modifier = Modifier.focusRequester(focusRequester),
            label = { Text(stringResource(R.string.name)) },
            placeholder = { HintText(title) },
            isError = !nameValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.textFieldCorner),
        )
        Spacer(Modifier.height(16.dp))
        OutlinedTextField(
            value = host,
            onValueChange = {
                host = it
                hostValid = context.validateIpAddress(it)
            },
            label = { Text(stringResource(R.string.host)) },
            placeholder = { Text(stringResource(R.string.host_hint)) },
            isError = !hostValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.textFieldCorner),
        )
        Spacer(Modifier.height(16.dp))
        // KeyboardType.Number only picks the keyboard; pasted or typed text still depends on
        // validatePort.
        OutlinedTextField(
            value = port,
            onValueChange = {
                port = it
                portValid = context.validatePort(it)
            },
            label = { Text(stringResource(R.string.port)) },
            placeholder = { Text(stringResource(R.string.port_hint)) },
            isError = !portValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.textFieldCorner),
        )
        Spacer(Modifier.height(16.dp))
        // The username is never validated and may be empty.
        OutlinedTextField(
            value = username,
            onValueChange = { username = it },
            label = { Text(stringResource(R.string.username)) },
            placeholder = { Text(stringResource(R.string.username_hint)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.textFieldCorner),
        )
        Spacer(Modifier.height(16.dp))
        PasswordTextField(
            password = password,
            showPassword = passwordVisible,
            isEdit = isEdit,
            onPasswordChange = { password = it },
            onShowPasswordChange = { passwordVisible = it },
        )
        Spacer(Modifier.height(16.dp))
        FilePathSelector(
            resultFtp,
            path,
            { newPath ->
                path = newPath
                // Paths chosen in the selector are checked the same way as typed text.
                pathValid = context.validatePath(newPath)
            },
            autoShowFolderPicker,
            { autoShowFolderPicker = false },
        )
        Spacer(Modifier.height(16.dp))
        // Set while a test runs; it shows the spinner and stops a second tap from starting another
        // test.
        var checkingState by remember { mutableStateOf(false) }
        Row {
            ElevatedButton(
                onClick = {
                    if (validateForm() && !checkingState) {
                        scope.launch {
                            checkingState = true
                            val ftp = Ftp(
                                host = host,
                                port = (if (port.isBlank()) Protocol.FTP.defaultPort.toString() else port).toInt(),
                                user = username,
                                passwd = PasswordEncryptor.encrypt(password),
                                name = Base64Codec.encode(name),
                                path = path,
                            )
                            // A null result, as the preview returns, leaves the path state alone
                            // and only clears the busy flag.
                            val result = onTestClick(ftp)
                            // A failed Result leaves resultFtp unchanged and opens no picker.
                            result?.onSuccess {
                                resultFtp = ftp
                                // After a success the selector can open its folder picker against
                                // the tested server.
                                autoShowFolderPicker = true
                            }
                            // Reached after both success and failure results, so the spinner goes
                            // away either way.
                            checkingState = false
                        }
                    }
                },
                modifier = Modifier.padding(10.dp),
            ) {
                // The spinner sits beside the label inside the button and does not replace it.
                if (checkingState) {
                    Box {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(5.dp)
                                .align(Alignment.Center)
                                .size(Dimens.progressSize),
                            strokeWidth = 2.dp,
                        )
                    }
                }
                Text(stringResource(R.string.test_connection))
            }
            // Save needs only a valid form; it does not wait for or require a successful test, and
            // it has no busy guard.
            ElevatedButton(
                onClick = {
                    scope.launch {
                        // Validation runs inside the coroutine here, unlike the test button, which
                        // validates before launching.
                        if (validateForm()) {
                            val ftp = Ftp(
                                host = host,
                                port = (if (port.isBlank()) Protocol.FTP.defaultPort.toString() else port).toInt(),
                                user = username,
                                passwd = PasswordEncryptor.encrypt(password),
                                name = Base64Codec.encode(name),
                                path = path,
                            )
                            // The Ftp passed on has the same encoding as the one sent to the test.
                            onSaveClick(ftp)
                        }
                    }
                },
                modifier = Modifier.padding(10.dp),
            ) {
                Text(stringResource(R.string.save))
            }
        }
    }

    // A new configuration starts with the name field focused
    if (!isEdit) {
        // With Unit as key the effect runs once when it enters composition and not on later
        // recompositions.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

@Preview
@Composable
private fun PreviewFtpConfig() {
    // Returning null from the test lets the preview run without a connection.
    FtpConfigPage(onTestClick = { null }, onSaveClick = {})
}
