/*
 * Edits an SFTP connection: text fields held in saveable state are validated, packed into an Sftp
 * by buildSftp and handed to the caller's test or save callback. A successful test stores the
 * tested Sftp in resultSftp and raises autoShowFolderPicker. FilePathSelector receives both, along
 * with a callback that lowers the flag again. Each checked field has a validity flag that drives
 * its error mark. An edit updates one flag, while validateForm recomputes them together before any
 * Sftp is built.
 */
package com.alpha.showcase.ui.add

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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.ui.view.PasswordTextField
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validateIpAddress
import com.alpha.showcase.utils.validatePath
import com.alpha.showcase.utils.validatePort
import kotlinx.coroutines.launch
import protocol.Protocol

/**
 * The SFTP page: name, host, port (blank = 22), user, password and the folder, which can be picked
 * once a test has passed. The name is stored Base64-encoded and the password encrypted, as on the
 * FTP and SMB pages.
 */
@Composable
fun SftpConfigPage(
    remoteApi: Sftp? = null,
    onTest: suspend (Sftp) -> Result<Any>?,
    onSave: suspend (Sftp) -> Unit,
) {
    val holder = `ComposableSingletons$SftpConfigPageKt`
    var name by rememberSaveable { mutableStateOf(remoteApi?.name?.let { Base64Codec.decode(it) } ?: "") }
    var host by rememberSaveable { mutableStateOf(remoteApi?.host ?: "") }
    // The port is kept as text so the field can be blank. A blank value stands for the default
    // port when the form is validated and built.
    var port by rememberSaveable { mutableStateOf(remoteApi?.port?.toString() ?: "") }
    var user by rememberSaveable { mutableStateOf(remoteApi?.user ?: "") }
    var password by rememberSaveable { mutableStateOf(remoteApi?.passwd?.let { PasswordEncryptor.decrypt(it) } ?: "") }
    var path by rememberSaveable { mutableStateOf(remoteApi?.path ?: "") }
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    var nameValid by rememberSaveable { mutableStateOf(true) }
    var hostValid by rememberSaveable { mutableStateOf(true) }
    var portValid by rememberSaveable { mutableStateOf(true) }
    var pathValid by rememberSaveable { mutableStateOf(true) }
    var checkingState by remember { mutableStateOf(false) }
    // The tested config, so the folder picker can browse; in edit mode the stored one.
    var resultSftp by remember { mutableStateOf(remoteApi) }
    // This is set only after a successful test and cleared through the callback given to
    // FilePathSelector.
    var autoShowFolderPicker by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Returns the typed port, or Protocol.SFTP.defaultPort as text when the field is blank, so a
    // blank field passes validation and builds a real number.
    fun portText() = port.ifBlank { Protocol.SFTP.defaultPort.toString() }

    fun validateForm(): Boolean {
        // The host, port and path checks run inside the lambda given to the name check, so whether
        // they are refreshed depends on that validator. Any flag that is not refreshed keeps its
        // last value and still counts in the result below.
        nameValid = context.validateFileName(name, true) {
            hostValid = context.validateIpAddress(host, true) {
                portValid = context.validatePort(portText(), true) {
                    pathValid = context.validatePath(path, true)
                }
            }
        }
        return nameValid && hostValid && portValid && pathValid
    }

    // This is reached only after validateForm returns true, which includes portValid. toInt would
    // throw on text that is not a number. Host, user and path are passed untrimmed.
    fun buildSftp() = Sftp(
        host = host,
        port = portText().toInt(),
        user = user,
        passwd = PasswordEncryptor.encrypt(password),
        name = Base64Codec.encode(name),
        path = path,
    )

    ConfigPageColumn {
        ConfigTextField(
            name, { name = it; nameValid = context.validateFileName(it) },
            label = slot(holder.titleText), isError = !nameValid
        )
        ConfigTextField(
            host, { host = it; hostValid = context.validateIpAddress(it) },
            label = slot(holder.addressLabel), placeholder = slot(holder.addressText), isError = !hostValid
        )
        ConfigTextField(
            port, { port = it; portValid = context.validatePort(it) },
            label = slot(holder.versionLabel), placeholder = slot(holder.versionText),
            isError = !portValid, keyboardType = KeyboardType.Number
        )
        ConfigTextField(
            user, { user = it },
            label = slot(holder.styledText), placeholder = slot(holder.emptyText)
        )
        PasswordTextField(
            password = password,
            showPassword = passwordVisible,
            isEdit = remoteApi != null,
            onPasswordChange = { password = it },
            onShowPasswordChange = { passwordVisible = it },
        )
        Spacer(Modifier.height(16.dp))
        FilePathSelector(
            resultSftp,
            path,
            { newPath ->
                path = newPath
                // Picking a folder writes the path and re-validates it, just as typing in a field
                // would.
                pathValid = context.validatePath(newPath)
            },
            autoShowFolderPicker,
            { autoShowFolderPicker = false },
        )
        Spacer(Modifier.height(16.dp))
        TestSaveRow(
            checking = checkingState,
            testLabel = rowSlot(holder.buttonLabel),
            onTest = {
                if (validateForm() && !checkingState) {
                    scope.launch {
                        checkingState = true
                        val sftp = buildSftp()
                        // A null Result and a failure both leave resultSftp and the picker flag
                        // unchanged. Only a success replaces them.
                        onTest(sftp)?.onSuccess {
                            // The picker then browses with the config as it was at test time,
                            // including the encrypted password. Later edits reach it only through
                            // another test.
                            resultSftp = sftp
                            autoShowFolderPicker = true
                        }
                        checkingState = false
                    }
                }
            },
            onSave = {
                scope.launch {
                    // Saving is not blocked by checkingState, so it may run while a test is still
                    // in progress.
                    if (validateForm()) onSave(buildSftp())
                }
            },
        )
    }
}
