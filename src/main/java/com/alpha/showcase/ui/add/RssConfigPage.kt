/*
 * Edits an RSS source. The name and feed URL are held in saveable state, checked as they change
 * and checked again as a whole before Test or Save. A valid form is packed into an RssSource with
 * the name Base64-encoded. Test runs the caller's check behind a flag that ignores repeat presses
 * until the check ends, and Save checks the form inside its coroutine before handing the source
 * on. The labels, the placeholder and the Test label come from holder lambdas adapted by slot and
 * rowSlot.
 */
package com.alpha.showcase.ui.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import com.alpha.networkfile.storage.external.RssSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validateUrl
import kotlinx.coroutines.launch

/** The RSS page: a name and the feed's URL. */
@Composable
fun RssConfigPage(
    remoteApi: RssSource? = null,
    onTest: suspend (RssSource) -> Result<Any>?,
    onSave: suspend (RssSource) -> Unit,
) {
    val holder = RssConfigPageSingletons
    // The name is stored Base64-encoded, so it is decoded for editing, and an absent source or
    // name gives an empty field.
    var name by rememberSaveable { mutableStateOf(remoteApi?.name?.let { Base64Codec.decode(it) } ?: "") }
    var url by rememberSaveable { mutableStateOf(remoteApi?.url ?: "") }
    var nameValid by rememberSaveable { mutableStateOf(true) }
    var urlValid by rememberSaveable { mutableStateOf(true) }
    var checkingState by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    fun validateForm(): Boolean {
        // The URL check runs only inside the block handed to the name check. If it is skipped,
        // urlValid keeps its previous value, which the return still reads.
        nameValid = context.validateFileName(name, true) {
            urlValid = context.validateUrl(url, true)
        }
        return nameValid && urlValid
    }

    // The URL is passed as typed, without trimming; only the name is encoded.
    fun buildSource() = RssSource(name = Base64Codec.encode(name), url = url)

    ConfigPageColumn {
        ConfigTextField(
            name, { name = it; nameValid = context.validateFileName(it) },
            label = slot(holder.configLabelLambda), isError = !nameValid
        )
        ConfigTextField(
            url, { url = it; urlValid = context.validateUrl(it) },
            label = slot(holder.configTitleLambda), placeholder = slot(holder.feedUrlLambda),
            isError = !urlValid, keyboardType = KeyboardType.Uri
        )
        TestSaveRow(
            checking = checkingState,
            testLabel = rowSlot(holder.elevatedButtonLambda),
            onTest = {
                if (validateForm() && !checkingState) {
                    scope.launch {
                        // The flag is set inside the coroutine and cleared after onTest returns,
                        // and the returned Result is not used here.
                        checkingState = true
                        onTest(buildSource())
                        checkingState = false
                    }
                }
            },
            onSave = {
                scope.launch {
                    // Checking inside the coroutine means an invalid form sends nothing to onSave.
                    if (validateForm()) onSave(buildSource())
                }
            },
        )
    }
}
