/*
 * Supplies the network picker with the same kind of slot lambdas as the local picker. It has no
 * go-up icon and has a secondary action button in place of the permission button. Since these are
 * vals on an object, each slot receives one stable lambda instance. The RowScope lambdas fit
 * Material3 button content slots, and the rest are plain composables for icons and menu text.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alpha.showcase.ResourceIds

// Shared composable content used by the network folder picker dialog.
object NetworkFolderPickerComposables {

    /**
     * The contentDescription is a fixed string that accessibility services read for this icon.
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

    /**
     * The label is looked up from ResourceIds.secondaryAction, and what the button does is left to
     * the caller that places it.
     */
    val secondaryActionButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.secondaryAction)
        )
    }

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
     * This is the same 16 dp auto-mirrored arrow as the local picker's enter icon.
     */
    val enterIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "Enter",
            modifier = Modifier.size(16.dp)
        )
    }
}
