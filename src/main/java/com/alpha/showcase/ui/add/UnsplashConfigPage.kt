/*
 * Renders an editing form for an Unsplash image source and passes the assembled source to
 * caller-supplied suspend callbacks for testing or saving. Initial field values come from the
 * optional existing source: its name is Base64-decoded for display and re-encoded each time a
 * source is built. The chosen search type decides which extra input appears: a username, a
 * collection id, or a topic picker that fetches topics over the network and shows free text until
 * that list arrives. Both buttons reject an empty name with a toast. The test button also raises a
 * checking flag that shows a spinner and ignores repeat taps until its callback returns.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
import com.alpha.networkfile.storage.external.UnSplashSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.R
import com.alpha.showcase.repo.unsplash.UnsplashSearchType
import com.alpha.showcase.repo.unsplash.UnsplashSources
import com.alpha.showcase.repo.unsplash.data.Topic
import com.alpha.showcase.ui.view.LargeDropdownMenu
import com.alpha.showcase.utils.ToastHelper
import app.unsplash.api.UnsplashApi
import sources.SourceType
import app.theme.SpacingTokens
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
fun UnsplashConfigPage(source : UnSplashSource? = null, onTestClick : suspend (UnSplashSource) -> Unit, onSaveClick : suspend (UnSplashSource) -> Unit) {
    // Set true only while onTestClick is running. It drives the spinner inside the test button and
    // stops a second test from launching in parallel.
    var checkingState by remember {
        mutableStateOf(false)
    }
    // Scope tied to this composable, so test and save calls launched from it are cancelled if the
    // page leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Index into UnsplashSources.sources, found by matching the stored type against each entry's
    // type. With no source, or a source with no stored type, it starts at 0, the first entry.
    var selectedTypeIndex by remember {
        mutableIntStateOf(source?.type?.let { type ->
            UnsplashSources.sources.indexOfFirst {
                it.type == type
            }
        } ?: 0)
    }

    // Source names are stored Base64-encoded, so the stored value is decoded for editing.
    // rememberSaveable keeps the typed text across activity recreation.
    var name by rememberSaveable {
        mutableStateOf(
            source?.name?.let {
                Base64Codec.decode(it)
            } ?: ""
        )
    }

    // Kept even when another type is chosen, because every built source receives all three
    // type-specific values.
    var userName by rememberSaveable {
        mutableStateOf(
            source?.userName ?: ""
        )
    }

    val buttonEnabled by rememberSaveable {
        mutableStateOf(
            true
        )
    }

    var collectionId by rememberSaveable {
        mutableStateOf(
            source?.collectionId ?: ""
        )
    }

    var topicId by rememberSaveable {
        mutableStateOf(
            source?.topicId ?: ""
        )
    }

    // Attached to the name field below and used only to focus that field when a new source is
    // being created.
    var focusRequester = remember {
        FocusRequester()
    }

    // Filled by the topic fetch in the Topics branch. It is a state list, so adding items
    // recomposes that branch and replaces the text field with the dropdown.
    var topics = remember {
        mutableStateListOf<Topic>()
    }

    // Status bar, navigation bar and IME paddings keep content clear of system bars and the
    // keyboard. Vertical scrolling keeps the buttons reachable when the keyboard leaves less
    // space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_unsplash),
                contentDescription = SourceType.UNSPLASH.typeName,
                modifier = Modifier.size(96.dp),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Not trimmed, unlike the type-specific fields. Its text is Base64-encoded only when a
            // source is built, not on each change.
            OutlinedTextField(
                value = name,
                onValueChange = {
                    name = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                label = {
                    Text(text = "Name")
                },
                singleLine = true,
                shape = RoundedCornerShape(
                    SpacingTokens.spacing12
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Labels are resolved from each entry's titleRes in the same order as
            // UnsplashSources.sources, so a dropdown position equals selectedTypeIndex.
            LargeDropdownMenu(
                label = stringResource(id = R.string.unsplash_type_label),
                items = UnsplashSources.sources.map { type ->
                    stringResource(id = type.titleRes)
                },
                selectedIndex = selectedTypeIndex,
                onItemSelected = { index, _ ->
                    selectedTypeIndex = index
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Only the input that matches the selected type is shown. Hidden fields keep their
            // values, and types not listed here get no extra field.
            when (UnsplashSources.sources[selectedTypeIndex]) {
                UnsplashSearchType.UserPhotos, UnsplashSearchType.UserLikes -> {

                    // Trimmed on every keystroke, so leading or trailing spaces never reach the
                    // built source.
                    OutlinedTextField(
                        value = userName,
                        onValueChange = {
                            userName = it.trim()
                        },
                        modifier = Modifier
                            .fillMaxWidth(),
                        label = {
                            Text(text = "Username")
                        },
                        singleLine = true,
                        isError = !buttonEnabled,
                        shape = RoundedCornerShape(
                            SpacingTokens.spacing12
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    )
                }

                UnsplashSearchType.Collections -> {
                    // Trimmed like the username. The spacer after it adds an extra gap below this
                    // field only.
                    OutlinedTextField(
                        value = collectionId,
                        onValueChange = {
                            collectionId = it.trim()
                        },
                        modifier = Modifier
                            .fillMaxWidth(),
                        label = {
                            Text(text = "Collection Id")
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(
                            SpacingTokens.spacing12
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                }

                UnsplashSearchType.Topics -> {
                    // Keyed on Unit, so the fetch runs once each time the Topics branch enters
                    // composition. Switching to another type and back fetches again.
                    LaunchedEffect(Unit, block = {
                        try {
                            val result = UnsplashApi.create().getTopics()
                            // Cleared before adding, so a repeated fetch replaces the list instead
                            // of duplicating it.
                            topics.clear()
                            topics.addAll(result)
                        } catch (e: CancellationException) {
                            // Rethrowing cancellation lets the effect stop normally when the
                            // branch leaves composition, instead of the generic catch below
                            // swallowing it.
                            throw e
                        } catch (e: Exception) {
                            // The topic list stays as it was, so free text input remains available
                        }
                    })

                    // Free text input is shown until the topic list has been loaded
                    if (topics.isNotEmpty()) {
                        // Choosing an entry stores that topic's slug in topicId. A source loaded
                        // with a topic id therefore holds the slug after the user picks from this
                        // list.
                        LargeDropdownMenu(
                            label = stringResource(id = R.string.topic_label),
                            items = topics.map { topic -> topic.title },
                            selectedIndex = topics.indexOfFirst {
                                // A stored value matches either a topic's id or its slug, so both
                                // forms preselect the matching entry.
                                it.id == topicId || it.slug == topicId
                            },
                            onItemSelected = { index, _ ->
                                topicId = topics[index].slug
                            }
                        )

                    } else {
                        // Shown while topics is empty, including after a failed fetch, so the user
                        // can type an id or slug directly.
                        OutlinedTextField(
                            value = topicId,
                            onValueChange = {
                                topicId = it.trim()
                            },
                            modifier = Modifier
                                .fillMaxWidth(),
                            label = {
                                Text(text = "Topic Id")
                            },
                            singleLine = true,
                            shape = RoundedCornerShape(
                                SpacingTokens.spacing12
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Next
                            )
                        )
                    }

                }

                else -> {

                }
            }

            Spacer(modifier = Modifier.height(16.dp))

        }

        Row {

            ElevatedButton(
                onClick = {
                    if (!checkingState) {
                        // Launched only when no test is running. The name check runs inside the
                        // coroutine, so an empty name only shows a toast and never sets
                        // checkingState.
                        coroutineScope.launch {
                            if (name.isEmpty()) {
                                ToastHelper.showToast(
                                    context,
                                    context.resources.getString(R.string.name_required_message)
                                )
                            } else {
                                checkingState = true
                                // Suspends until the callback finishes, and checkingState is reset
                                // only after it returns. For example, a test that takes two
                                // seconds shows the spinner for those two seconds.
                                onTestClick.invoke(
                                    UnSplashSource(
                                        Base64Codec.encode(name),
                                        UnsplashSources.sources[selectedTypeIndex].type,
                                        userName,
                                        collectionId,
                                        topicId
                                    )
                                )
                                checkingState = false
                            }
                        }
                    }
                },
                modifier = Modifier
                    .padding(10.dp)
            ) {

                if (checkingState) {
                    // Spinner placed before the label inside the button, present only while
                    // checkingState is true.
                    Box(
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(5.dp)
                                .align(alignment = Alignment.Center)
                                .size(SpacingTokens.indicatorSize),
                            strokeWidth = 2.dp
                        )
                    }
                }

                Text(text = stringResource(id = R.string.test_button_text))
            }

            ElevatedButton(
                onClick = {
                    if (name.isEmpty()) {
                        ToastHelper.showToast(
                            context,
                            context.resources.getString(R.string.name_required_message)
                        )
                    } else {
                        // Unlike the test button, the name is checked before launching and no
                        // checking flag is set while saving.
                        coroutineScope.launch {
                            // Built from the same five values as the test call: the encoded name,
                            // the selected type, and all three type-specific fields, whichever of
                            // them is visible.
                            onSaveClick.invoke(
                                UnSplashSource(
                                    Base64Codec.encode(name),
                                    UnsplashSources.sources[selectedTypeIndex].type,
                                    userName,
                                    collectionId,
                                    topicId
                                )
                            )
                        }
                    }

                },
                modifier = Modifier
                    .padding(10.dp),
            ) {
                Text(text = "Save")

            }
        }
    }

    // Only new sources get autofocus on the name field. The effect runs after the first
    // composition, when the requester is already attached to that field.
    if (source == null) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

}
