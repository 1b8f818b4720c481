package com.alpha.showcase.ui.dialog

import a1.e_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alpha.showcase.ResourceIds
import d0.u_2
import l1.i_2
import z.b_2
import z.c_2

// Shared composable content used by the network folder picker dialog.
object NetworkFolderPickerComposables {

    /**
     * These duplicate the local picker's option icon and labels. Each object holds its own copy,
     * so an edit here does not carry over to the other.
     */
    val optionsIcon: @Composable () -> Unit = {
        Icon(
            u_2.a(c_2.b_2.a),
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
     * This object has a resource-backed secondary action label where the local picker has a fixed
     * Grant Permission label.
     */
    val secondaryActionButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = e_2.a(ResourceIds.secondaryAction)
        )
    }

    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = e_2.a(ResourceIds.confirm)
        )
    }

    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = e_2.a(ResourceIds.cancel)
        )
    }

    /**
     * The size argument matches the local picker's Enter icon.
     */
    val enterIcon: @Composable () -> Unit = {
        Icon(
            b0.b_2.a(b_2.a),
            contentDescription = "Enter",
            modifier = SizeKt.t(Modifier, i_2.A(16))
        )
    }
}
