/*
 * Holds ready-made composable lambdas that the folder picker passes into slot parameters. They
 * cover icons for the options menu, going up and entering a folder, labels for the two listing
 * modes, and the contents of three buttons. Each is a val on an object, so it is built once and
 * every caller gets the same lambda instance across recompositions. The three RowScope lambdas
 * need a RowScope receiver, which is the shape of a Material3 button's content slot. Only the
 * confirm and cancel labels go through stringResource; the other texts are fixed literals.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alpha.showcase.ResourceIds

// Shared composable content used by the local folder picker dialog.
object LocalFolderPickerComposables {

    /**
     * The contentDescription is a fixed string that accessibility services read out for this icon.
     */
    val optionsIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.MoreVert,
            contentDescription = "Options"
        )
    }

    val foldersOnlyText: @Composable () -> Unit = {
        Text(
            text = "Folders Only"
        )
    }

    val foldersAndFilesText: @Composable () -> Unit = {
        Text(
            text = "Folders and Files"
        )
    }

    val grantPermissionButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Grant Permission"
        )
    }

    /**
     * stringResource resolves the text during composition, so this lambda works only when invoked
     * inside a composition.
     */
    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.confirm)
        )
    }

    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.cancel)
        )
    }

    /**
     * The icon is fixed at 16 dp rather than Material3's 24 dp default.
     */
    val goUpIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowUpward,
            contentDescription = "Go up",
            modifier = Modifier.size(16.dp)
        )
    }

    /**
     * The AutoMirrored variant flips in right-to-left layouts, so the arrow follows the reading
     * direction.
     */
    val enterIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "Enter",
            modifier = Modifier.size(16.dp)
        )
    }
}
