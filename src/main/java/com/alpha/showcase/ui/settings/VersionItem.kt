/*
 * Draws the app version as a faded, scrolling label that opens the about dialog on tap and the log
 * export dialog on long press. Both open flags are shared MutableState. Here they are only set to
 * true, except that LogExportDialog's dismiss sets the log flag back to false. This class renders
 * LogExportDialog itself whenever the log flag is set, but nothing here draws the about dialog.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

internal class VersionItem(
    private val aboutDialogOpen: MutableState<Boolean>,
    private val logExportOpen: MutableState<Boolean>,
) {

    @Composable
    internal fun renderItem(scope: RowScope) {
        // The clip comes before combinedClickable, so the press ripple keeps the 4 dp corners.
        // Padding comes after it, so the padding is part of the touch target. With 160 dp max
        // width minus 2×8 dp padding, text wider than 144 dp scrolls through basicMarquee.
        Text(
            text = "v1.0.51.0d4da9d8(101104)",
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .widthIn(max = 160.dp)
                .combinedClickable(
                    onClick = { openDialog(aboutDialogOpen) },
                    onLongClick = { openDialog(logExportOpen) }
                )
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .basicMarquee(),
            color = LocalContentColor.current.copy(alpha = 0.6f)
        )
        // Reading logExportOpen.value here makes this recompose when the flag flips, adding or
        // removing the dialog.
        if (logExportOpen.value) {
            LogExportDialog(
                onDismiss = { closeDialog(logExportOpen) }
            )
        }
    }

    private fun openDialog(dialogOpen: MutableState<Boolean>) {
        dialogOpen.value = true
    }

    private fun closeDialog(dialogOpen: MutableState<Boolean>) {
        dialogOpen.value = false
    }
}
