/*
 * A composable form creates or edits an Immich source with a name, server url, port, auth type
 * with matching credentials and an optional album. Every field starts from the given source, if
 * any, and lives in rememberSaveable state. Typing in the url updates the port field, and typing
 * in the port rewrites the port inside the url. When editing, a one-time effect fetches albums
 * with the stored credentials, and the album input switches from free text to a dropdown. Both
 * buttons run checkInput first. Test passes an ImmichSource to onTestClick while a spinner shows,
 * and Save clears the unused credentials and passes an ImmichSource to onSaveClick.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import com.alpha.networkfile.storage.external.ImmichSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.repo.immich.Album
import com.alpha.showcase.repo.immich.ImmichApi
import com.alpha.showcase.repo.immich.LoginRequest
import com.alpha.showcase.ui.view.LargeDropdownMenu
import com.alpha.showcase.ui.view.PasswordTextField
import com.alpha.showcase.utils.ErrorMessageResolver
import com.alpha.showcase.utils.ToastHelper
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validatePort
import com.alpha.showcase.utils.validateUrl
import java.net.URI
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import protocol.Protocol
import app.theme.SpacingTokens

/** Configuration UI for Immich external sources. */
@Composable
fun ImmichConfigPage(
    immichSource: ImmichSource? = null,
    onTestClick: suspend (ImmichSource) -> Result<Any>?,
    onSaveClick: suspend (ImmichSource) -> Unit,
) {
    // The stored name goes through Base64Codec.decode, mirroring the Base64Codec.encode applied on
    // save, so the field shows the name as typed.
    var name by rememberSaveable { mutableStateOf(immichSource?.name?.let { Base64Codec.decode(it) } ?: "") }
    var url by rememberSaveable { mutableStateOf(immichSource?.url ?: "") }
    // Port is kept as text, and an empty string means no explicit port; both buttons turn blank or
    // non-numeric text into Protocol.HTTP.defaultPort.
    var port by rememberSaveable { mutableStateOf(immichSource?.port?.toString() ?: "") }
    // Must be one of the keys of authTypes below; any other value gives selectedIndex -1 and shows
    // neither credential field.
    var authType by rememberSaveable { mutableStateOf(immichSource?.authType ?: "API_KEY") }
    var useremail by rememberSaveable { mutableStateOf(immichSource?.user ?: "") }
    // The stored password goes through PasswordEncryptor.decrypt for editing, and both buttons
    // pass it back through PasswordEncryptor.encrypt.
    var password by
        rememberSaveable {
            mutableStateOf(
                immichSource?.password?.let { PasswordEncryptor.decrypt(it) } ?: ""
            )
        }
    var apiKey by rememberSaveable { mutableStateOf(immichSource?.apiKey ?: "") }
    var album by rememberSaveable { mutableStateOf(immichSource?.album ?: "") }
    // Starts as the given source and is replaced only by a source whose test result reports
    // success.
    var currentSource by remember { mutableStateOf(immichSource) }
    val focusRequester = remember { FocusRequester() }
    var expanded by rememberSaveable { mutableStateOf(false) }
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    var nameValid by rememberSaveable { mutableStateOf(true) }
    var urlValid by rememberSaveable { mutableStateOf(true) }
    var portValid by rememberSaveable { mutableStateOf(true) }
    // True when editing: it is passed to PasswordTextField and suppresses the autofocus at the
    // end.
    val editMode = immichSource != null
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Each validator runs the next one through its callback; a blank port falls back to the default one.
    fun checkInput(): Boolean {
        val checkedPort = if (port.isBlank()) Protocol.HTTP.defaultPort.toString() else port
        nameValid = context.validateFileName(name, true) {
            urlValid = context.validateUrl(url, true) {
                portValid = context.validatePort(checkedPort, true)
            }
        }
        // If a validator does not reach its callback, the flags after it keep whatever the
        // keystroke checks last set.
        return nameValid && urlValid && portValid
    }

    // Inset and IME padding come before verticalScroll, so the scrollable area shrinks above the
    // keyboard rather than being covered by it.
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

        // Each keystroke uses the single-argument validateFileName; the form with true and a
        // callback is used only in checkInput.
        OutlinedTextField(
            value = name,
            onValueChange = {
                name = it
                nameValid = context.validateFileName(it)
            },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            label = { Text(stringResource(ResourceIds.NAME)) },
            placeholder = { Text("Immich") },
            isError = !nameValid,
            keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
            shape = RoundedCornerShape(SpacingTokens.cornerRadius),
        )

        Spacer(Modifier.height(16.dp))

        OutlinedTextField(
            value = url,
            onValueChange = {
                url = it
                urlValid = context.validateUrl(it)
                try {
                    val uri = URI(it)
                    // A parsed port outside 1..65535, such as 99999, is not copied, so the port
                    // field keeps its previous text.
                    if (uri.port == -1 || uri.port in 1..65535) {
                        port = if (uri.port == -1) "" else uri.port.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(ResourceIds.HOST_PORT)) },
            placeholder = { Text("http://192.168.1.100:0000") },
            isError = !urlValid,
            keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
            shape = RoundedCornerShape(SpacingTokens.cornerRadius),
        )

        Spacer(Modifier.height(16.dp))

        OutlinedTextField(
            value = port,
            onValueChange = {
                port = it
                portValid = it.isBlank() || context.validatePort(it)
                // Keep the port inside the url in step with the port field
                url = if (portValid && it.isNotEmpty()) {
                    if (!Regex(":\\d+").containsMatchIn(url)) {
                        try {
                            // A scheme is added only for parsing, so a bare host like "nas.local"
                            // is read as a host rather than a path. A leading "//" is dropped
                            // first to avoid a doubled slash.
                            val uri = URI(
                                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                    "http://" + if (url.startsWith("//")) url.drop(2) else url
                                } else {
                                    url
                                }
                            )
                            if (!uri.path.isNullOrBlank()) {
                                val path = uri.path
                                val index = uri.toString().indexOf(path, uri.toString().indexOf("//") + 2)
                                uri.toString().substring(0, index) + ":" + it + path
                            } else {
                                "$uri:$it"
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // If parsing fails, the url stays as typed and only the port field
                            // changes.
                            url
                        }
                    } else {
                        Regex(":\\d+").replace(url, ":$it")
                    }
                } else {
                    Regex(":\\d+").replace(url, "")
                }
                urlValid = context.validateUrl(url)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(ResourceIds.PORT)) },
            placeholder = { Text("2283") },
            isError = !portValid,
            keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
            shape = RoundedCornerShape(SpacingTokens.cornerRadius),
        )

        Spacer(Modifier.height(16.dp))

        // Keys are the stored authType values and the dropdown shows their labels in insertion
        // order, so a menu index maps back to a key through elementAt; "BEARER" is shown with the
        // BASIC_AUTH label.
        val authTypes = remember {
            mapOf(
                "API_KEY" to ResourceIds.API_KEY,
                "BEARER" to ResourceIds.BASIC_AUTH,
            )
        }
        LargeDropdownMenu(
            label = stringResource(ResourceIds.AUTH_MODE),
            items = authTypes.map { stringResource(it.value) },
            selectedIndex = authTypes.keys.indexOf(authType),
            onItemSelected = { index, _ ->
                authType = authTypes.keys.elementAt(index)
            },
        )

        Spacer(Modifier.height(16.dp))

        // Only the current auth type's credentials are shown, but the other type's values stay in
        // state until Save clears them.
        if (authType == "API_KEY") {
            OutlinedTextField(
                value = apiKey,
                onValueChange = { apiKey = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(ResourceIds.API_KEY)) },
                keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
                shape = RoundedCornerShape(SpacingTokens.cornerRadius),
            )
        }
        if (authType == "BEARER") {
            OutlinedTextField(
                value = useremail,
                onValueChange = { useremail = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(ResourceIds.USER_EMAIL)) },
                placeholder = { Text("user@example.com") },
                keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
                shape = RoundedCornerShape(SpacingTokens.cornerRadius),
            )
            Spacer(Modifier.height(16.dp))
            // Arguments are positional: modifier, value, visibility, editMode, then the value and
            // visibility change callbacks.
            PasswordTextField(
                Modifier.fillMaxWidth(),
                password,
                passwordVisible,
                editMode,
                { password = it },
                { passwordVisible = it },
            )
        }

        Spacer(Modifier.height(16.dp))

        // These use plain remember, so after the screen is recreated they start empty and the
        // keyed-on-Unit effect below fetches them again.
        var albums by remember { mutableStateOf(emptyList<Album>()) }
        var selectedAlbum by remember { mutableStateOf<Album?>(null) }

        // Load the albums of an existing source and preselect the stored one
        LaunchedEffect(Unit) {
            try {
                if (immichSource != null) {
                    // Reads the url state, which on first composition still equals the stored
                    // source's url.
                    val api = ImmichApi.create(url)
                    // Skips the network calls when albums are already loaded.
                    if (albums.isEmpty()) {
                        if (authType == "API_KEY") {
                            api.getAlbumsByApiKey(apiKey)?.let { albums = it }
                        }
                        if (authType == "BEARER") {
                            // Bearer mode logs in with the stored email and password, then sends
                            // the returned token as "Bearer <token>". A null login response, token
                            // or album list leaves albums empty.
                            api.login(LoginRequest(useremail, password))?.accessToken?.let { token ->
                                api.getAlbums("Bearer $token")?.let { albums = it }
                            }
                        }
                    }
                    // Preselects the stored album by name. If nothing matches, including when the
                    // list stayed empty, the album text is cleared to "".
                    selectedAlbum = albums.firstOrNull { it.albumName == album }
                    album = selectedAlbum?.albumName ?: ""
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving composition stops the coroutine instead
                // of showing it as an error toast.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                // Any other failure is logged and shown as a toast with the message from
                // ErrorMessageResolver, and albums stay as they were.
                ToastHelper.showToast(context, ErrorMessageResolver.getErrorMessage(context, e))
            }
        }

        // With albums loaded the user picks from a searchable list, and otherwise types an album
        // name freely.
        if (albums.isNotEmpty()) {
            LargeDropdownMenu(
                label = stringResource(ResourceIds.ALBUM_OPTIONAL),
                items = albums.map { it.albumName },
                selectedIndex = albums.indexOfFirst { it.id == selectedAlbum?.id },
                onItemSelected = { index, _ ->
                    selectedAlbum = albums[index]
                    album = selectedAlbum?.albumName ?: ""
                },
                searchable = true,
            )
        } else {
            OutlinedTextField(
                value = album,
                onValueChange = { album = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(ResourceIds.ALBUM_OPTIONAL)) },
                keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
                shape = RoundedCornerShape(SpacingTokens.cornerRadius),
            )
        }

        Spacer(Modifier.height(8.dp))

        var isLoading by remember { mutableStateOf(false) }

        Row {
            ElevatedButton(
                onClick = {
                    if (checkInput() && !isLoading) {
                        scope.launch {
                            isLoading = true
                            // The name goes in as typed here, without the Base64Codec.encode
                            // applied on save.
                            val source = ImmichSource(
                                name = name,
                                url = url,
                                port = port.toIntOrNull() ?: Protocol.HTTP.defaultPort,
                                user = useremail,
                                password = PasswordEncryptor.encrypt(password),
                                apiKey = apiKey,
                                authType = authType,
                                album = album,
                            )
                            // A null result or a failed Result leaves currentSource unchanged;
                            // only isSuccess == true replaces it.
                            val result = onTestClick(source)
                            isLoading = false
                            if (result?.isSuccess == true) {
                                currentSource = source
                            }
                        }
                    }
                },
                modifier = Modifier.padding(10.dp),
            ) {
                // The spinner is drawn beside the label, not instead of it, while the test call
                // runs.
                if (isLoading) {
                    Box {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(5.dp)
                                .align(Alignment.Center)
                                .size(SpacingTokens.indicatorSize),
                            strokeWidth = 2.dp,
                        )
                    }
                }
                Text(stringResource(ResourceIds.TEST_CONNECTION))
            }

            ElevatedButton(
                onClick = {
                    // Drop the credentials of the auth type that is not in use
                    if (authType == "API_KEY") {
                        // Credentials are cleared before validation, so the unused type's values
                        // are gone even if checkInput then fails.
                        useremail = ""
                        password = ""
                    }
                    if (authType == "BEARER") {
                        apiKey = ""
                    }
                    scope.launch {
                        // Unlike Test, validation runs inside the coroutine, and failed input just
                        // skips onSaveClick.
                        if (checkInput()) {
                            // The saved source carries the Base64Codec-encoded name and the
                            // encrypted password, the forms decoded when the page opens.
                            onSaveClick(
                                ImmichSource(
                                    name = Base64Codec.encode(name),
                                    url = url,
                                    port = port.toIntOrNull() ?: Protocol.HTTP.defaultPort,
                                    user = useremail,
                                    password = PasswordEncryptor.encrypt(password),
                                    apiKey = apiKey,
                                    authType = authType,
                                    album = album,
                                )
                            )
                        }
                    }
                },
                modifier = Modifier.padding(10.dp),
            ) {
                Text(stringResource(ResourceIds.SAVE))
            }
        }
    }

    // Only a new source autofocuses the name field; the Unit key makes the request run once per
    // composition.
    if (!editMode) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
