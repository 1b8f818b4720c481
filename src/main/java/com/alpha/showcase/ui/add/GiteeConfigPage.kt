/*
 * Provides a Compose form for creating or editing a GiteeSource, plus a help dialog for its
 * access-token field. Each text field's value and error flag lives in rememberSaveable state
 * seeded from the given source. The name is Base64-decoded on the way in and encoded again
 * whenever a source is built. The repository URL and the owner and repository fields are kept in
 * step both ways: editing the URL parses it into its two parts, and editing either part rebuilds
 * the URL through buildRepoUrl. Test and Save each build a fresh GiteeSource from the current
 * state and pass it to the caller's suspend callback in a coroutine.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alpha.networkfile.storage.external.GiteeSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.utils.validateBranchName
import com.alpha.showcase.utils.validatePath
import com.alpha.showcase.utils.validateUrl
import kotlinx.coroutines.launch
import theme.Dimens

@Composable
fun GiteeConfigPage(
    source: GiteeSource? = null,
    onTestClick: suspend (GiteeSource) -> Unit,
    onSaveClick: suspend (GiteeSource) -> Unit,
) {
    // The stored name is Base64-encoded, so it is decoded here for display; a null source or name
    // gives an empty field.
    val name = rememberSaveable { mutableStateOf(source?.name?.let { Base64Codec.decode(it) }.orEmpty()) }
    val repoUrl = rememberSaveable { mutableStateOf(source?.repoUrl.orEmpty()) }
    val urlValid = rememberSaveable { mutableStateOf(true) }
    val owner = rememberSaveable { mutableStateOf(source?.repoUrl?.let { parseRepoUrl(it)?.first }.orEmpty()) }
    val repoName = rememberSaveable { mutableStateOf(source?.repoUrl?.let { parseRepoUrl(it)?.second }.orEmpty()) }
    val token = rememberSaveable { mutableStateOf(source?.token.orEmpty()) }
    val path = rememberSaveable { mutableStateOf(source?.path.orEmpty()) }
    val pathValid = rememberSaveable { mutableStateOf(true) }
    val ownerValid = rememberSaveable { mutableStateOf(true) }
    val repoNameValid = rememberSaveable { mutableStateOf(true) }
    val branchName = rememberSaveable { mutableStateOf(source?.Branch.orEmpty()) }
    val branchValid = rememberSaveable { mutableStateOf(true) }
    val focusRequester = remember { FocusRequester() }
    val dialogShown = rememberSaveable { mutableStateOf(false) }
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Plain remember rather than rememberSaveable, so the busy flag for Test resets to false
        // after recreation.
        val checkingState = remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        // One options object is shared by every field: a text keyboard with the default IME
        // action.
        val opt =
            KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default,
            )
        OutlinedTextField(
            value = name.value,
            onValueChange = {
                name.value = it
            },
            modifier =
                Modifier
                    .focusRequester(focusRequester),
            label = { Text("Name") },
            keyboardOptions = opt,
            singleLine = true,
            shape = RoundedCornerShape(Dimens.cornerRadius),
        )
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedTextField(
            value = repoUrl.value,
            onValueChange = {
                // A name that still follows the previous valid URL is cleared, so the new one replaces it
                val previousUrl = repoUrl.value
                if (isValidRepoUrl(previousUrl) && isValidRepoUrl(it) && name.value == previousUrl.substringAfterLast("/")) {
                    name.value = ""
                }
                repoUrl.value = it
                // Use the repository name as the source name when none was entered yet
                if (name.value.isEmpty() && it.isNotBlank() && isValidRepoUrl(it)) {
                    // The URL pattern admits no dot, so substringBeforeLast(".") returns the whole
                    // last segment for any URL that passes isValidRepoUrl.
                    name.value = it.substringAfterLast("/").substringBeforeLast(".")
                }
                if (isValidRepoUrl(it)) {
                    // Owner and repository are only overwritten when the new URL is valid. An
                    // invalid URL leaves both fields as they were and only sets the URL error.
                    val parsed = parseRepoUrl(it)
                    if (parsed != null) {
                        owner.value = parsed.first
                        repoName.value = parsed.second
                        ownerValid.value = owner.value.isValidOwner()
                        repoNameValid.value = repoName.value.isValidRepoName()
                    }
                    urlValid.value = true
                } else {
                    urlValid.value = false
                }
            },
            label = { Text("Repository URL") },
            keyboardOptions = opt,
            isError = !urlValid.value,
            shape = RoundedCornerShape(Dimens.cornerRadius),
        )
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedTextField(
            value = owner.value,
            onValueChange = {
                owner.value = it
                repoUrl.value = buildRepoUrl(owner.value, repoName.value)
                urlValid.value = isValidRepoUrl(repoUrl.value)
                ownerValid.value = it.isValidOwner()
            },
            label = { Text("Owner") },
            keyboardOptions = opt,
            isError = !ownerValid.value,
            shape = RoundedCornerShape(Dimens.cornerRadius),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Mirrors the owner field: the URL is rebuilt from the current owner and the new
        // repository name, and both the URL and repository error flags are recomputed.
        OutlinedTextField(
            value = repoName.value,
            onValueChange = {
                repoName.value = it
                repoUrl.value = buildRepoUrl(owner.value, repoName.value)
                urlValid.value = isValidRepoUrl(repoUrl.value)
                repoNameValid.value = it.isValidRepoName()
            },
            label = { Text("Repository") },
            keyboardOptions = opt,
            isError = !repoNameValid.value,
            shape = RoundedCornerShape(Dimens.cornerRadius),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Input is trimmed before it is stored and checked. A blank branch counts as valid, so
        // leaving the branch empty never marks this field as an error.
        OutlinedTextField(
            value = branchName.value,
            onValueChange = {
                branchName.value = it.trim()
                branchValid.value =
                    context.validateBranchName(
                        branchName.value,
                    ) || branchName.value.isBlank()
            },
            label = { Text("Branch") },
            keyboardOptions = opt,
            isError = !branchValid.value,
            shape = RoundedCornerShape(Dimens.cornerRadius),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The path is trimmed too, but unlike the branch it gets no blank exception; its error
        // flag comes only from validatePath.
        OutlinedTextField(
            value = path.value,
            onValueChange = {
                path.value = it.trim()
                pathValid.value = context.validatePath(path.value)
            },
            label = { Text("Path") },
            keyboardOptions = opt,
            isError = !pathValid.value,
            shape = RoundedCornerShape(Dimens.cornerRadius),
        )
        // The token is stored as typed, with no trimming or validation. The info icon only opens
        // the explanatory dialog shown below the column.
        OutlinedTextField(
            value = token.value,
            onValueChange = {
                token.value = it
            },
            modifier = Modifier.padding(16.dp),
            label = { Text("Access token") },
            placeholder = { Text("Optional") },
            trailingIcon = {
                IconButton(onClick = {
                    dialogShown.value = true
                }) {
                    Icon(Icons.Default.Info, contentDescription = null)
                }
            },
            keyboardOptions = opt,
            singleLine = true,
            shape = RoundedCornerShape(Dimens.cornerRadius),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only validateUrl gates the launch; the owner, repository, branch and path error
            // flags only mark the fields and never block Test. The checkingState check stops a
            // second test from starting while one is still running.
            ElevatedButton(onClick = {
                if (!checkingState.value && context.validateUrl(repoUrl.value, true)) {
                    coroutineScope.launch {
                        // The flag is set inside the coroutine and cleared only after onTestClick
                        // returns, so the spinner covers the whole suspended call.
                        checkingState.value = true
                        val testSource =
                            GiteeSource(
                                name =
                                    Base64Codec.encode(
                                        name.value,
                                    ),
                                repoUrl = repoUrl.value,
                                token = token.value,
                                path = path.value,
                                Branch = branchName.value,
                            )
                        onTestClick(testSource)
                        checkingState.value = false
                    }
                }
            }, modifier = Modifier.padding(10.dp)) {
                // While a test runs, the spinner is drawn beside the label rather than replacing
                // it.
                if (checkingState.value) {
                    Box {
                        CircularProgressIndicator(
                            modifier =
                                Modifier
                                    .padding(5.dp)
                                    .align(Alignment.Center)
                                    .size(Dimens.smallIconSize),
                            strokeWidth = 2.dp,
                        )
                    }
                }
                Text(
                    stringResource(ResourceIds.test),
                )
            }
            ElevatedButton(onClick = {
                coroutineScope.launch {
                    // Validation runs inside the launched coroutine, so a URL rejected by
                    // validateUrl just ends that coroutine without calling onSaveClick.
                    if (context.validateUrl(repoUrl.value, true)) {
                        val saveSource =
                            GiteeSource(
                                name =
                                    Base64Codec.encode(
                                        name.value,
                                    ),
                                repoUrl = repoUrl.value,
                                token = token.value,
                                path = path.value,
                                Branch = branchName.value,
                            )
                        onSaveClick(saveSource)
                    }
                }
            }, modifier = Modifier.padding(10.dp)) {
                Text("Save")
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
    // The dialog sits outside the scrolling column; dialogShown is saveable, so an open dialog
    // survives recreation.
    if (dialogShown.value) {
        GiteeAccessTokenDialog({
            dialogShown.value = false
        })
    }
    // Only a new source gets initial focus on the name field. The Unit key makes the request run
    // once when the page enters composition, not on every recomposition.
    if (source == null) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

// An owner is letters, digits and hyphens; a repository name may also hold underscores, as the
// URL pattern below allows.
private fun String.isValidOwner(): Boolean = matches("""^[A-Za-z0-9-]+$""".toRegex())

/**
 * Like isValidOwner, this is anchored with ^ and $ and needs at least one character, so an empty
 * string is invalid.
 */
private fun String.isValidRepoName(): Boolean = matches("""^[A-Za-z0-9-_]+$""".toRegex())

private fun isValidRepoUrl(url: String): Boolean {
    val pattern = """^https?://gitee\.com/([A-Za-z0-9-]+)/([A-Za-z0-9-_]+)$""".toRegex()
    return url.matches(pattern)
}

fun buildRepoUrl(owner: String, repoName: String): String {
    val safeOwner = if (owner.isValidOwner()) owner else ""
    val safeRepo = if (repoName.isValidRepoName()) repoName else ""
    return "https://gitee.com/$safeOwner/$safeRepo"
}

/**
 * Unlike isValidRepoUrl, this uses find with no anchors and greedy (.*) groups. Any text around
 * the match is accepted, and everything up to the last slash goes into the owner.
 */
private fun parseRepoUrl(url: String): Pair<String, String>? {
    val pattern = """https?://gitee.com/(.*)/(.*)""".toRegex()
    val matchResult = pattern.find(url)
    return if (matchResult != null) {
        val (owner, repo) = matchResult.destructured
        Pair(owner, repo)
    } else {
        null
    }
}

/**
 * Both the OK button and a tap outside the dialog call the same onDismissRequest, which here
 * clears dialogShown; the default no-op would leave the dialog open.
 */
@Composable
fun GiteeAccessTokenDialog(onDismissRequest: () -> Unit = {}) {
    AlertDialog(onDismissRequest = onDismissRequest, confirmButton = {
        Button(onClick = {
            onDismissRequest()
        }) {
            Text("OK")
        }
    }, title = {
        Text("Access token")
    }, text = {
        Text("Enter a personal access token from your Gitee account settings.")
    })
}
