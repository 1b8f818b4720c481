package com.alpha.showcase.ui.preference

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Wraps one switch row inside TextItemContent. Subtitle becomes the label beside the switch, and
 * title also serves as the switch's description.
 */
internal class SlideItemContent(
    private val leading: Any?,
    private val title: String,
    private val subtitle: String,
    private val onChanged: ((Boolean) -> Unit)?,
    private val context: Context,
    private val thumbContent: (Composer, Int) -> Unit,
    private val checkedState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed are 0b10 and composer.skipping is true, only
        // composer.skipToGroupEnd() runs.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -458451879,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.SlideItem.<anonymous>.<anonymous>.<anonymous> (PreferenceItemView.kt:424)"
                )
            }
            // The key -711741451 equals the one SlideItemSwitchContent passes to traceEventStart, so keep
            // them equal if either changes.
            val trailing = composableLambda(
                    composer,
                    -711741451,
                    true,
                    SlideItemSwitchContent(
                        label = subtitle,
                        description = title,
                        onChanged = onChanged,
                        context = context,
                        thumbContent = thumbContent,
                        checkedState = checkedState
                    )
            )
            val content: @Composable () -> Unit = { TextItemContent(leading, title, trailing) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
