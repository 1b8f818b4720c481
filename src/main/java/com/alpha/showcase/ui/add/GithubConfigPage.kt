/*
 * Edits a GitHub source from five saveable fields: name, repository URL, branch, folder and token.
 * Every field except the token is checked as it changes, and the whole form is checked again
 * before Test or Save. Branch and folder are optional, so an empty value counts as valid; the
 * token is never checked. A valid form becomes a GitHubSource with the name Base64-encoded. Test
 * runs the caller's check behind a spinner flag, and Save passes the source to the caller. The key
 * icon on the token field opens a help dialog built from the holder's content.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alpha.networkfile.storage.external.GitHubSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.R
import com.alpha.showcase.utils.validateBranchName
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validatePath
import com.alpha.showcase.utils.validateUrl
import kotlinx.coroutines.launch

/**
 * The GitHub page: name, repository URL, optional branch and folder, and an optional access token
 * whose key button explains what the token is for and the limits without one.
 */
@Composable
fun GithubConfigPage(
    remoteApi: GitHubSource? = null,
    onTest: suspend (GitHubSource) -> Result<Any>?,
    onSave: suspend (GitHubSource) -> Unit,
) {
    val holder = GithubConfigPageSingletons
    // The stored name is Base64-encoded, so it is decoded here, and buildSource encodes it again.
    var name by rememberSaveable { mutableStateOf(remoteApi?.name?.let { Base64Codec.decode(it) } ?: "") }
    var repoUrl by rememberSaveable { mutableStateOf(remoteApi?.repoUrl ?: "") }
    // The source's field is named Branch with a capital B; a missing value leaves the field empty.
    var branch by rememberSaveable { mutableStateOf(remoteApi?.Branch ?: "") }
    var path by rememberSaveable { mutableStateOf(remoteApi?.path ?: "") }
    var token by rememberSaveable { mutableStateOf(remoteApi?.token ?: "") }
    var nameValid by rememberSaveable { mutableStateOf(true) }
    var urlValid by rememberSaveable { mutableStateOf(true) }
    var branchValid by rememberSaveable { mutableStateOf(true) }
    var pathValid by rememberSaveable { mutableStateOf(true) }
    // The dialog and spinner flags use plain remember, so they reset on recreation while the text
    // and validity flags are restored.
    var showTokenHelp by remember { mutableStateOf(false) }
    var checkingState by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    fun validateForm(): Boolean {
        // Each check runs inside the block given to the one before it. A flag whose block is not
        // reached keeps its last value and still counts in the return.
        nameValid = context.validateFileName(name, true) {
            urlValid = context.validateUrl(repoUrl, true) {
                // An empty branch or folder short-circuits to valid without calling its validator:
                // branch "" gives true, while branch "main" goes to validateBranchName.
                branchValid = branch.isEmpty() || context.validateBranchName(branch, true)
                pathValid = path.isEmpty() || context.validatePath(path, true)
            }
        }
        return nameValid && urlValid && branchValid && pathValid
    }

    // The URL, token, folder and branch are passed exactly as typed; only the name is transformed.
    fun buildSource() = GitHubSource(
        name = Base64Codec.encode(name),
        repoUrl = repoUrl,
        token = token,
        path = path,
        Branch = branch,
    )

    ConfigPageColumn {
        ConfigTextField(
            name, { name = it; nameValid = context.validateFileName(it) },
            label = { Text(stringResource(R.string.name)) }, isError = !nameValid
        )
        ConfigTextField(
            repoUrl, { repoUrl = it; urlValid = context.validateUrl(it) },
            label = { Text("Repository URL") }, placeholder = { Text("https://github.com/owner/repo") },
            isError = !urlValid, keyboardType = KeyboardType.Uri
        )
        // The branch placeholder is a holder lambda cast to a composable by slot().
        ConfigTextField(
            branch, { branch = it; branchValid = it.isEmpty() || context.validateBranchName(it) },
            label = { Text("Branch") }, placeholder = slot(holder.emptyText), isError = !branchValid
        )
        ConfigTextField(
            path, { path = it; pathValid = it.isEmpty() || context.validatePath(it) },
            label = { Text(stringResource(R.string.select_folder)) }, placeholder = { Text("/") }, isError = !pathValid
        )
        // The token field is written out in full instead of using ConfigTextField so it can carry
        // the help icon, a password keyboard and Done as its IME action. It has no error state,
        // and the spacer after it gives the same 16dp gap ConfigTextField would add.
        OutlinedTextField(
            value = token,
            onValueChange = { token = it },
            label = holder.accessTokenLabelText,
            placeholder = holder.labelForAccessTokenText,
            trailingIcon = {
                IconButton(onClick = { showTokenHelp = true }, content = holder.githubTokenIcon)
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
        )
        Spacer(Modifier.height(16.dp))
        TestSaveRow(
            checking = checkingState,
            testLabel = { Text(stringResource(R.string.test), maxLines = 1) },
            onTest = {
                if (validateForm() && !checkingState) {
                    scope.launch {
                        // The flag is raised inside the coroutine and lowered once onTest returns;
                        // the Result it returns is ignored here.
                        checkingState = true
                        onTest(buildSource())
                        checkingState = false
                    }
                }
            },
            onSave = {
                scope.launch {
                    // The form is checked inside the coroutine, so an invalid form never reaches
                    // onSave.
                    if (validateForm()) onSave(buildSource())
                }
            },
        )
    }

    if (showTokenHelp) {
        AlertDialog(
            onDismissRequest = { showTokenHelp = false },
            confirmButton = {
                TextButton(onClick = { showTokenHelp = false }, content = holder.okButtonContent)
            },
            title = holder.accessTokenTitle,
            text = {
                Column {
                    // The dialog body stacks the holder's three pieces in this fixed order inside
                    // one Column.
                    holder.whatAndWhyTokenText()
                    holder.limitationsColumn()
                    holder.tokenRuleText()
                }
            },
        )
    }
}
