/*
 * Builds a Compose form for creating or editing a Pexels image source: a name, a type picked from
 * pexelsTypes, and, for the Featured and Curated types, a collection id plus an API key for
 * Curated. Field values start from the passed source, whose name is Base64-decoded, and live in
 * Compose state that the Test and Save buttons read to build a new PexelsSource. Each type branch
 * loads a collection list in a LaunchedEffect, and a non-empty list turns the id field into a
 * dropdown over it. Test validates, may refetch the Curated list, and then calls onTestClick while
 * a spinner shows; Save validates and calls onSaveClick.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import pexels.PexelsApi
import com.alpha.networkfile.storage.external.PexelsSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.DrawableIds
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.repo.pexels.PexelsType
import com.alpha.showcase.repo.pexels.data.Collection
import com.alpha.showcase.repo.pexels.pexelsTypes
import com.alpha.showcase.ui.view.LargeDropdownMenu
import com.alpha.showcase.utils.ErrorMessageResolver
import com.alpha.showcase.utils.ToastHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import sources.SourceType
import theme.Dimens

// Keeps the text after the last '-', or the whole text when it has none.
private fun extractIdSuffix(raw: String): String {
    // Example: "summer-trees-12345" splits into three parts and yields "12345", while a value
    // ending in '-' yields an empty string. Both buttons pass the collection id through this
    // before storing it under "id".
    return if ("-" in raw) {
        raw.split("-").last()
    } else {
        raw
    }
}

/**
 * Shows the API key help text in an alert dialog. The confirm button and a dismiss request both go
 * through onDismiss, so only the caller's state decides when the dialog closes.
 */
@Composable
internal fun PexelsApiKeyDialog(
    onDismiss: () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onDismiss() }) {
                Text(stringResource(ResourceIds.confirm))
            }
        },
        title = {
            Text(stringResource(ResourceIds.apiKey))
        },
        text = {
            Text(stringResource(ResourceIds.apiKeyDescription))
        }
    )
}

@Composable
fun PexelsConfigPage(
    source: PexelsSource? = null,
    onTestClick: suspend (PexelsSource) -> Unit,
    onSaveClick: suspend (PexelsSource) -> Unit,
) {
    // True while a Test run is in flight. It makes repeated Test clicks do nothing and shows the
    // spinner inside the Test button.
    var checkingState by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // These strings are resolved here, during composition, because the click handlers and
    // coroutines that show the toasts run outside composition, where stringResource cannot be
    // called.
    val pleaseEnterApiKeyText = stringResource(id = ResourceIds.pleaseEnterApiKey)
    val nameIsInvalidText = stringResource(id = ResourceIds.nameIsInvalid)

    // Maps the stored type back to its position in pexelsTypes. 0 is used only when there is no
    // source or its type is null. This is held with remember, so unlike the text fields it goes
    // back to this start value on recreation.
    var selectedTypeIndex by remember {
        mutableIntStateOf(source?.type?.let { type -> pexelsTypes.indexOfFirst { it.type == type } } ?: 0)
    }
    // The name is stored Base64-encoded in the source. It is decoded here for editing and encoded
    // again whenever a PexelsSource is built.
    var name by rememberSaveable { mutableStateOf(source?.name?.let { Base64Codec.decode(it) } ?: "") }
    // The collection id and API key come from the source's additional map under "id" and "ApiKey",
    // the same keys the buttons write.
    var collectionId by rememberSaveable { mutableStateOf(source?.additional?.get("id") ?: "") }
    var apiKey by rememberSaveable { mutableStateOf(source?.additional?.get("ApiKey") ?: "") }
    // Filled by the type branches' effects and by the Test button. The dropdowns and their
    // selection callbacks index into it, and it is not saved across recreation.
    val collections = remember { mutableStateListOf<Collection>() }
    // One API client kept for the composable's lifetime and used for the Curated collection calls.
    val pexelsService by remember { mutableStateOf(PexelsApi.createApi()) }
    var showApiKeyHelp by remember { mutableStateOf(false) }
    val isNewSource = source == null
    // Attached to the name field. Focus is requested below only for new sources.
    val focusRequester = remember { FocusRequester() }

    // The column pads for the status bar, navigation bar and keyboard before it scrolls, so the
    // fields stay reachable while the IME is open.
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
        Spacer(Modifier.height(16.dp))

        Icon(
            painter = painterResource(DrawableIds.pexelsIcon),
            contentDescription = SourceType.PEXELS.typeName,
            modifier = Modifier.size(96.dp)
        )

        Spacer(Modifier.height(16.dp))

        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            label = { Text(stringResource(ResourceIds.name)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.cornerRadius)
        )

        Spacer(Modifier.height(16.dp))

        LargeDropdownMenu(
            label = stringResource(ResourceIds.type),
            items = pexelsTypes.map { stringResource(it.titleRes) },
            selectedIndex = selectedTypeIndex,
            onItemSelected = { index, _ -> selectedTypeIndex = index }
        )

        Spacer(Modifier.height(16.dp))

        // Only Featured and Curated add fields; any other type shows just the name and the type.
        // Each LaunchedEffect(Unit) below starts when its branch enters composition, so switching
        // to a type and back runs its fetch again.
        when (pexelsTypes[selectedTypeIndex]) {
            PexelsType.Featured -> {
                // Loads the featured collections. On failure the error is only printed, the list
                // is left unchanged and no toast appears.
                LaunchedEffect(Unit) {
                    try {
                        val result = PexelsApi.createApi().featuredCollections()
                        collections.clear()
                        collections.addAll(result.collections)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // With no collections loaded, the user types the id by hand; once a list is
                // loaded, choosing a title stores that collection's id. indexOfFirst gives -1 when
                // the current id matches no entry.
                if (collections.isNotEmpty()) {
                    LargeDropdownMenu(
                        label = stringResource(ResourceIds.collection),
                        items = collections.map { it.title },
                        selectedIndex = collections.indexOfFirst { it.id == collectionId },
                        onItemSelected = { index, _ -> collectionId = collections[index].id }
                    )
                } else {
                    // The input is trimmed on every change, so the stored id never has leading or
                    // trailing whitespace.
                    OutlinedTextField(
                        value = collectionId,
                        onValueChange = { collectionId = it.trim() },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(ResourceIds.collectionId)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                        singleLine = true,
                        shape = RoundedCornerShape(Dimens.cornerRadius)
                    )
                }
                Spacer(Modifier.height(16.dp))
            }

            PexelsType.Curated -> {
                // The user's collections can only be listed with an API key.
                LaunchedEffect(Unit) {
                    // Clearing first drops any list loaded for Featured. apiKey is read once when
                    // the effect starts, so typing a key later does not refetch here; the Test
                    // button does that instead.
                    collections.clear()
                    if (apiKey.isNotEmpty()) {
                        try {
                            val result = pexelsService.myCollections(apiKey = apiKey)
                            collections.clear()
                            collections.addAll(result.collections)
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so that leaving the branch is not reported
                            // as a failure. Any other error is shown as a toast built by
                            // ErrorMessageResolver.
                            throw e
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastHelper.showToast(context, ErrorMessageResolver.getErrorMessage(context, e))
                        }
                    } else {
                        // Without a key only a hint is shown and the list stays empty, so the
                        // manual id field appears.
                        ToastHelper.showToast(context, pleaseEnterApiKeyText)
                    }
                }
                // The info icon sets showApiKeyHelp, which opens PexelsApiKeyDialog at the end of
                // this composable.
                OutlinedTextField(
                    value = apiKey,
                    onValueChange = { apiKey = it.trim() },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(ResourceIds.apiKey)) },
                    trailingIcon = {
                        IconButton(onClick = { showApiKeyHelp = true }) {
                            Icon(Icons.Outlined.Info, contentDescription = null)
                        }
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                    singleLine = true,
                    shape = RoundedCornerShape(Dimens.cornerRadius)
                )
                Spacer(Modifier.height(16.dp))
                // This is the same switch as in Featured: a dropdown once the key has fetched
                // collections, otherwise a manual id field.
                if (collections.isNotEmpty()) {
                    LargeDropdownMenu(
                        label = stringResource(ResourceIds.collection),
                        items = collections.map { it.title },
                        selectedIndex = collections.indexOfFirst { it.id == collectionId },
                        onItemSelected = { index, _ -> collectionId = collections[index].id }
                    )
                } else {
                    OutlinedTextField(
                        value = collectionId,
                        onValueChange = { collectionId = it.trim() },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(ResourceIds.collectionId)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                        singleLine = true,
                        shape = RoundedCornerShape(Dimens.cornerRadius)
                    )
                }
                Spacer(Modifier.height(16.dp))
            }

            else -> {}
        }

        Spacer(Modifier.height(8.dp))

        Row {
            ElevatedButton(
                onClick = {
                    if (!checkingState) {
                        // The flag is set before launching, so a second click during the run is
                        // ignored. The early returns and the normal end below set it back to
                        // false.
                        checkingState = true
                        coroutineScope.launch {
                            // An empty name stops the test before any network call.
                            if (name.isEmpty()) {
                                ToastHelper.showToast(context, nameIsInvalidText)
                                checkingState = false
                                return@launch
                            }

                            // For Curated with a key, the list is fetched again, so a key typed
                            // after the branch opened can fill the dropdown. A fetch error is
                            // toasted but does not stop the test.
                            if (pexelsTypes[selectedTypeIndex] == PexelsType.Curated && apiKey.isNotEmpty()) {
                                try {
                                    val result = pexelsService.myCollections(apiKey = apiKey)
                                    collections.clear()
                                    collections.addAll(result.collections)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ToastHelper.showToast(context, ErrorMessageResolver.getErrorMessage(context, e))
                                }
                            }

                            if (pexelsTypes[selectedTypeIndex] == PexelsType.Curated && apiKey.isEmpty()) {
                                ToastHelper.showToast(context, pleaseEnterApiKeyText)
                                checkingState = false
                            } else {
                                // checkingState turns true on the click, so the guard above covers
                                // validation, the collection fetch and the onTestClick
                                // call.
                                checkingState = true
                                // Save builds the same source: the Base64 name, the selected
                                // type's value, and an additional map that holds the id suffix,
                                // with the key added only for Curated. Example: Featured with id
                                // "abc-42" gives additional = {"id" to "42"}.
                                val pexelsSource = PexelsSource(
                                    name = Base64Codec.encode(name),
                                    type = pexelsTypes[selectedTypeIndex].type,
                                    additional = if (pexelsTypes[selectedTypeIndex] == PexelsType.Curated) {
                                        mapOf(
                                            "id" to extractIdSuffix(collectionId),
                                            "ApiKey" to apiKey
                                        )
                                    } else {
                                        mapOf(
                                            "id" to extractIdSuffix(collectionId)
                                        )
                                    }
                                )
                                // This suspends until the caller's test finishes, and the spinner
                                // stays visible for that whole time.
                                onTestClick(pexelsSource)
                                checkingState = false
                            }
                        }
                    }
                },
                modifier = Modifier.padding(10.dp)
            ) {
                // While checkingState is true, the spinner appears beside the label inside the
                // same button.
                if (checkingState) {
                    Box {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(5.dp)
                                .align(Alignment.Center)
                                .size(Dimens.progressSize),
                            strokeWidth = 2.dp
                        )
                    }
                }
                Text(stringResource(ResourceIds.test))
            }

            ElevatedButton(
                onClick = {
                    if (name.isEmpty()) {
                        ToastHelper.showToast(context, nameIsInvalidText)
                    } else if (pexelsTypes[selectedTypeIndex] == PexelsType.Curated && apiKey.isEmpty()) {
                        ToastHelper.showToast(context, pleaseEnterApiKeyText)
                    } else {
                        // Save checks the same rules as Test, but synchronously in the click
                        // handler. It does not touch checkingState and does not refetch
                        // collections before calling onSaveClick.
                        coroutineScope.launch {
                            val pexelsSource = PexelsSource(
                                name = Base64Codec.encode(name),
                                type = pexelsTypes[selectedTypeIndex].type,
                                additional = if (pexelsTypes[selectedTypeIndex] == PexelsType.Curated) {
                                    mapOf(
                                        "id" to extractIdSuffix(collectionId),
                                        "ApiKey" to apiKey
                                    )
                                } else {
                                    mapOf(
                                        "id" to extractIdSuffix(collectionId)
                                    )
                                }
                            )
                            // onSaveClick runs in this composable's remembered coroutine scope, so
                            // it is cancelled if the page leaves composition.
                            onSaveClick(pexelsSource)
                        }
                    }
                },
                modifier = Modifier.padding(10.dp)
            ) {
                Text(stringResource(ResourceIds.save))
            }
        }
    }

    if (!isNewSource) {
        // Editing an existing source: no initial focus.
    } else {
        // Keyed on Unit, so focus moves to the name field once, when a new-source form first
        // appears. By then the name field's focusRequester is attached.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    // The dialog's visibility is plain state: the info icon sets it and dismissing the dialog
    // clears it.
    if (showApiKeyHelp) {
        PexelsApiKeyDialog(
            onDismiss = { showApiKeyHelp = false }
        )
    }
}
