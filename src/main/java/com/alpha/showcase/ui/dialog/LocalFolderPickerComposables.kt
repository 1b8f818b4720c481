package com.alpha.showcase.ui.dialog

import a1.e_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import b0.a_2
import com.alpha.showcase.ResourceIds
import d0.u_2
import l1.i_2
import z.b_2
import z.c_2

// Shared composable content used by the local folder picker dialog.
object LocalFolderPickerComposables {

    /**
     * Each lambda is held as a val in an object, so it is created once and every caller gets the
     * same instance.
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
     * The button contents take a RowScope receiver so they can fill a Material 3 button's content
     * slot.
     */
    val grantPermissionButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Grant Permission"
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
     * Go up and Enter pass the same size argument. Change both together so the two icons stay
     * matched.
     */
    val goUpIcon: @Composable () -> Unit = {
        Icon(
            a_2.a(b_2.a),
            contentDescription = "Go up",
            modifier = SizeKt.t(Modifier, i_2.A(16))
        )
    }

    val enterIcon: @Composable () -> Unit = {
        Icon(
            b0.b_2.a(b_2.a),
            contentDescription = "Enter",
            modifier = SizeKt.t(Modifier, i_2.A(16))
        )
    }
}
