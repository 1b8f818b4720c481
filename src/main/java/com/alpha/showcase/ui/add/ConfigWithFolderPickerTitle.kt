/*
 * Shows the folder picker heading: text looked up from the folderPickerTitle string resource,
 * drawn by the Material 3 Text in bold. Content checks the change mask and skip state, then wraps
 * the drawing between trace events. The trace key matches the key registered for this object in
 * the singletons holder. invoke adapts the untyped two-argument call to Content.
 */
package com.alpha.showcase.ui.add

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.alpha.showcase.ResourceIds

internal object ConfigWithFolderPickerTitle : Function2<Any?, Any?, Any?> {
    private val content: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.folderPickerTitle), style = TextStyle(fontWeight = FontWeight.Bold))
    }

    fun Content(composer: Composer, changed: Int) {
        // With changed at 2 or 6, the low two bits equal 2, so a skipping composer jumps to the
        // group end and the text is neither looked up nor drawn.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-1088853274, changed, -1, "com.alpha.showcase.ui.add.ComposableSingletons\$ConfigWithFolderPickerKt.lambda\$-1088853274.<anonymous> (ConfigWithFolderPicker.kt:46)")
        }
        // The style mask leaves every field at its default except the font weight
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Both arguments are cast without checks, so a non-Composer or non-Number throws
        // ClassCastException.
        Content(obj as Composer, (obj2 as Number).toInt())
        return Unit
    }
}
