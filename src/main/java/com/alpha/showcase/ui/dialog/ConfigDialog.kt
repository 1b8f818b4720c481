/*
 * Shows a dialog that lists source actions under a scrolling title built from the config string
 * and the label. It reports the tapped action through onAction, or null when the dialog is
 * dismissed. SourceItemList creates one remembered Boolean flag and passes it to every
 * IndexedSourceItem, which forwards a click only while the flag is true. When App.isRestricted()
 * is true, the flag starts false and a LaunchedEffect turns it on after the first composition.
 * Icons come from sourceIcon, which maps each action subtype to a Material icon.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alpha.showcase.R
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.sourcelist.SourceActions
import com.alpha.showcase.ui.sourcelist.AddShortcutAction
import com.alpha.showcase.ui.sourcelist.DeleteAction
import com.alpha.showcase.ui.sourcelist.EditAction
import com.alpha.showcase.ui.sourcelist.SourceLabel
import androidx.compose.material.icons.filled.AddToHomeScreen
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit

@Composable
fun ConfigSourceDialog(
    label: String = "",
    actions: List<SourceLabel> = SourceActions.getActions() as List<SourceLabel>,
    onAction: (SourceLabel?) -> Unit = ::ignoreSource
) {
    AlertDialog(
        onDismissRequest = {
            onAction(null)
        },
        title = {
            SourceTitleText(label = label)
        },
        confirmButton = { ConfigSourceDialogEmptyContent() },
        text = {
            SourceItemList(actions, onAction)
        }
    )
}

/**
 * Default handler for onAction: it ignores both a chosen action and the null sent on dismiss.
 */
private fun ignoreSource(source: SourceLabel?) = Unit

@Composable
private fun ConfigSourceDialogEmptyContent() = Unit

@Composable
private fun SourceTitleText(label: String) {
    Text(
        text = stringResource(R.string.config) + " " + label + " ",
        modifier = Modifier
            .fillMaxWidth()
            .basicMarquee(),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = MaterialTheme.typography.titleLarge
    )
}

@Composable
private fun SourceItemList(
    actions: List<SourceLabel>,
    onAction: (SourceLabel?) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shared click gate for every row: true at once in normal mode, and false in restricted
        // mode until the effect below sets it.
        val show = remember { mutableStateOf(!App.isRestricted()) }

        if (App.isRestricted()) {
            // Keyed on Unit, the effect runs once while this composable stays in the composition,
            // so taps made before it runs in restricted mode are dropped.
            LaunchedEffect(Unit) {
                show.setDialogStateFlag(true)
            }
        }

        // Bounds the list to 400 by 400 dp; a longer action list scrolls inside the dialog.
        LazyColumn(modifier = Modifier.sizeIn(maxWidth = 400.dp, maxHeight = 400.dp)) {
            itemsIndexed(actions) { index, _ ->
                IndexedSourceItem(actions, onAction, show).render(index)
            }
        }
    }
}

internal fun MutableState<Boolean>.setDialogStateFlag(isShowing: Boolean) {
    value = isShowing
}

internal fun MutableState<Boolean>.readDialogStateFlag(): Boolean {
    return value
}

internal fun SourceLabel.sourceIcon(): ImageVector = buildSourceIcon(this)

private fun buildSourceIcon(label: SourceLabel): ImageVector {
    // The when has no else branch, so a new SourceLabel subtype needs its own icon here before
    // this compiles.
    return when (label) {
        is EditAction -> Icons.Default.Edit
        is AddShortcutAction -> Icons.Default.AddToHomeScreen
        is DeleteAction -> Icons.Default.Delete
    }
}
