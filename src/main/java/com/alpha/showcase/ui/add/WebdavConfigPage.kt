/*
 * Edits a WebDAV connection with the same flow as the SFTP page, minus host and port: saveable
 * fields, a validity flag per checked field, and a WebDav built by buildWebDav only after
 * validateForm passes. A successful test stores the tested WebDav in resultWebDav and raises
 * autoShowFolderPicker. FilePathSelector receives both, along with a callback that lowers the
 * flag. In edit mode resultWebDav starts as the stored config, so browsing works before any test.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import com.alpha.networkfile.storage.remote.WebDav
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.ui.view.PasswordTextField
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validatePath
import com.alpha.showcase.utils.validateUrl
import kotlinx.coroutines.launch

/**
 * The WebDAV page: name, server URL (scheme, host and port are read from it), user, password and
 * the folder, pickable once a test has passed.
 */
@Composable
fun WebdavConfigPage(
    remoteApi: WebDav? = null,
    onTest: suspend (WebDav) -> Result<Any>?,
    onSave: suspend (WebDav) -> Unit,
) {
    val holder = WebdavConfigComposables
    var name by rememberSaveable { mutableStateOf(remoteApi?.name?.let { Base64Codec.decode(it) } ?: "") }
    var url by rememberSaveable { mutableStateOf(remoteApi?.url ?: "") }
    var user by rememberSaveable { mutableStateOf(remoteApi?.user ?: "") }
    // The password is decrypted for the field and re-encrypted in buildWebDav. The name likewise
    // goes from Base64 to text and back.
    var password by rememberSaveable { mutableStateOf(remoteApi?.passwd?.let { PasswordEncryptor.decrypt(it) } ?: "") }
    var path by rememberSaveable { mutableStateOf(remoteApi?.path ?: "") }
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    var nameValid by rememberSaveable { mutableStateOf(true) }
    var urlValid by rememberSaveable { mutableStateOf(true) }
    var pathValid by rememberSaveable { mutableStateOf(true) }
    // Unlike the fields, this is not saveable: the test flag, the tested config and the picker
    // flag return to their initial values if the state is recreated.
    var checkingState by remember { mutableStateOf(false) }
    var resultWebDav by remember { mutableStateOf(remoteApi) }
    var autoShowFolderPicker by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    fun validateForm(): Boolean {
        // The URL and path checks run inside the lambda passed to the name check, so whether they
        // are refreshed depends on that validator. A flag left unrefreshed still counts in the
        // result.
        nameValid = context.validateFileName(name, true) {
            urlValid = context.validateUrl(url, true) {
                pathValid = context.validatePath(path, true)
            }
        }
        return nameValid && urlValid && pathValid
    }

    // The URL, user and path are passed exactly as typed, without trimming.
    fun buildWebDav() = WebDav(
        url = url,
        user = user,
        passwd = PasswordEncryptor.encrypt(password),
        name = Base64Codec.encode(name),
        path = path,
    )

    ConfigPageColumn {
        ConfigTextField(
            name, { name = it; nameValid = context.validateFileName(it) },
            label = slot(holder.headlineText), isError = !nameValid
        )
        // Each edit re-checks the URL, so its error mark follows the text as it changes.
        ConfigTextField(
            url, { url = it; urlValid = context.validateUrl(it) },
            label = slot(holder.titleText), placeholder = slot(holder.exampleUrlText),
            isError = !urlValid, keyboardType = KeyboardType.Uri
        )
        ConfigTextField(
            user, { user = it },
            label = slot(holder.subtitleText), placeholder = slot(holder.emptyTextContent)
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
            resultWebDav,
            path,
            { newPath ->
                path = newPath
                pathValid = context.validatePath(newPath)
            },
            autoShowFolderPicker,
            { autoShowFolderPicker = false },
        )
        Spacer(Modifier.height(16.dp))
        TestSaveRow(
            checking = checkingState,
            testLabel = rowSlot(holder.elevatedButtonText),
            onTest = {
                if (validateForm() && !checkingState) {
                    scope.launch {
                        checkingState = true
                        val webDav = buildWebDav()
                        // Only a successful Result updates the tested config and opens the picker.
                        // A null Result from onTest is handled like a failure.
                        onTest(webDav)?.onSuccess {
                            resultWebDav = webDav
                            autoShowFolderPicker = true
                        }
                        // The flag is cleared after any returned Result, which lets the next test
                        // tap through the guard above.
                        checkingState = false
                    }
                }
            },
            onSave = {
                scope.launch {
                    // Save ignores checkingState and the test outcome, so a form that passes
                    // validation is saved even if it was never tested.
                    if (validateForm()) onSave(buildWebDav())
                }
            },
        )
    }
}
