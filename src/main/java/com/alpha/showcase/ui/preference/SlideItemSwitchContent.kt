package com.alpha.showcase.ui.preference

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.alpha.showcase.utils.performHapticFeedback

/**
 * Row of label text and a switch. The switch's semantics block receives description, and its
 * checked value is read from checkedState.
 */
internal class SlideItemSwitchContent(
    private val label: String,
    private val description: String,
    private val onChanged: ((Boolean) -> Unit)?,
    private val context: Context,
    private val thumbContent: (Composer, Int) -> Unit,
    private val checkedState: MutableState<Boolean>
) : (RowScope, Composer, Int) -> Unit {
    override operator fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -711741451,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.SlideItem.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PreferenceItemView.kt:425)"
                )
            }
            // The local value is cast to View; a value of any other type throws ClassCastException
            // here.
            @OptIn(InternalComposeApi::class)
            val view = composer.consume(LocalView) as View
            // The label text is padded by ThumbWidth horizontally and ThumbHeight vertically.
            val labelContent: @Composable () -> Unit = {
                Text(label, Modifier.padding(ThumbWidth, ThumbHeight))
            }
            @Suppress("UNCHECKED_CAST")
            (labelContent as (Composer, Int) -> Unit)(composer, 6)

            val padded = Modifier.padding(5.dp)
            composer.startReplaceGroup(5004770)
            // Reuse the remembered semantics block while the description stays the same
            val semanticsInvalid = composer.changed(description)
            var semantics = composer.rememberedValue()
            if (semanticsInvalid || semantics === Composer.Empty) {
                semantics = { semanticsProperties: SemanticsPropertyReceiver ->
                    bindSemantics(description, semanticsProperties)
                }
                composer.updateRememberedValue(semantics)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsBlock = semantics as SemanticsPropertyReceiver.() -> Unit
            composer.endReplaceGroup()
            val switchModifier = padded.semantics(properties = semanticsBlock)
            // checked is read from checkedState on every pass, so the switch follows outside
            // changes to that state.
            val checked = isSlideExpanded(checkedState)
            composer.startReplaceGroup(-1224400529)
            // Reuse the remembered change handler while its captured inputs stay the same
            val invalid = composer.changed(onChanged) or composer.changedInstance(context) or composer.changedInstance(view)
            var onCheckedChange = composer.rememberedValue()
            if (invalid || onCheckedChange === Composer.Empty) {
                onCheckedChange = { isChecked: Boolean ->
                    onSwitchChanged(
                        onChanged, context, view, checkedState, isChecked
                    )
                }
                composer.updateRememberedValue(onCheckedChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onCheckedChangeAction = onCheckedChange as (Boolean) -> Unit
            composer.endReplaceGroup()

            val switchContent: @Composable () -> Unit = {
                @Suppress("UNCHECKED_CAST")
                Switch(checked, onCheckedChangeAction, switchModifier, thumbContent as @Composable () -> Unit)
            }
            @Suppress("UNCHECKED_CAST")
            (switchContent as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Order is store, report, then feedback. onChanged gets the value read back through
     * isSlideExpanded, not the raw argument. A null onChanged still updates the state and still
     * triggers haptic feedback.
     */
    private fun onSwitchChanged(
        onChanged: ((Boolean) -> Unit)?,
        context: Context,
        view: View,
        checkedState: MutableState<Boolean>,
        checked: Boolean
    ) {
        setSlideExpanded(checkedState, checked)
        onChanged?.invoke(
            isSlideExpanded(
                checkedState
            )
        )
        context.performHapticFeedback(
            view
        )
    }

    /**
     * Sets description as the contentDescription of the switch's semantics node.
     */
    private fun bindSemantics(description: String, semanticsProperties: SemanticsPropertyReceiver) {
        semanticsProperties.contentDescription =
            description
    }
}
