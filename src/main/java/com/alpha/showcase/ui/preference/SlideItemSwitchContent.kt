/*
 * Draws the trailing part of a slide row: a text label sized to ThumbWidth by ThumbHeight, then a
 * switch whose checked value comes from isSlideExpanded(checkedState). Toggling the switch runs
 * onSwitchChanged, which stores the new value with setSlideExpanded, passes isSlideExpanded back
 * to onChanged when onChanged is set, and triggers haptic feedback on the current View. The
 * semantics block and the change lambda are each stored through the composer between composer.U
 * and composer.O. Each is rebuilt only when its checks report true or when composer.B() returns
 * m_2.a.a().
 */
package com.alpha.showcase.ui.preference

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.o1_2
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.r_2
import androidx.compose.ui.semantics.w_2
import com.alpha.showcase.utils.performHapticFeedback
import l1.i_2

/**
 * checkedState is shared state: invoke reads it to draw the switch, and onSwitchChanged writes it.
 * Both therefore use the holder the caller passed in.
 */
internal class SlideItemSwitchContent(
    private val label: String,
    private val description: String,
    private val onChanged: ((Boolean) -> Unit)?,
    private val context: Context,
    private val thumbContent: (m_2, Int) -> Unit,
    private val checkedState: e2_2<Boolean>
) : (g2_2, m_2, Int) -> Unit {
    override operator fun invoke(
        rowScope: g2_2,
        composer: m_2,
        changed: Int
    ) {
        // changed is masked with 0x11 and compared with 0x10. For example, changed 0x10 can skip,
        // while 0x11 or 0x00 always draws.
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.K()
        } else {
            if (androidx.compose.runtime.w_2.L()) {
                androidx.compose.runtime.w_2.U(
                    -711741451,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.SlideItem.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PreferenceItemView.kt:425)"
                )
            }
            // The result of composer.m is cast to View, and anything else throws
            // ClassCastException here. The View is later captured for haptic feedback.
            val view = composer.m(AndroidCompositionLocals_androidKt.k()) as View
            // The label text is emitted before the switch, with its own modifier built from
            // ThumbWidth and ThumbHeight.
            TextKt.c(
                label,
                o1_2.o(
                    androidx.compose.ui.m_2.n,
                    ThumbWidth,
                    ThumbHeight
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                48,
                0,
                131068,
            )

            // padded comes from o1_2.n with i_2.A(5), and r_2.d then extends it into
            // switchModifier.
            val padded = o1_2.n(
                androidx.compose.ui.m_2.n, i_2.A(5))
            composer.U(5004770)
            // Reuse the remembered semantics block while the description stays the same
            val semanticsInvalid = composer.T(description)
            var semantics = composer.B()
            // Only description is checked, because bindSemantics reads nothing else from this
            // instance.
            if (semanticsInvalid || semantics === m_2.a.a()) {
                semantics = { semanticsProperties: w_2 ->
                    bindSemantics(description, semanticsProperties)
                }
                composer.t(semantics)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsBlock = semantics as (w_2) -> Unit
            composer.O()
            // switchModifier combines padded with semanticsBlock, so the switch carries the
            // description that bindSemantics sets.
            val switchModifier = r_2.d(padded, false, semanticsBlock, 1, null)
            // checked is read again on each pass that is not skipped, so the switch shows
            // checkedState as it is at that moment.
            val checked = isSlideExpanded(checkedState)
            // The checks cover onChanged, context and view and run together through or.
            // checkedState is not checked, because the lambda reads it only when the switch
            // changes.
            composer.U(-1224400529)
            // Reuse the remembered change handler while its captured inputs stay the same
            val invalid = composer.T(onChanged) or composer.E(context) or composer.E(view)
            var onCheckedChange = composer.B()
            if (invalid || onCheckedChange === m_2.a.a()) {
                onCheckedChange = { isChecked: Boolean ->
                    onSwitchChanged(
                        onChanged, context, view, checkedState, isChecked
                    )
                }
                composer.t(onCheckedChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onCheckedChangeAction = onCheckedChange as (Boolean) -> Unit
            composer.O()

            // thumbContent is passed to the switch unchanged.
            SwitchKt.a(
                checked,
                onCheckedChangeAction,
                switchModifier,
                thumbContent,
                false,
                null,
                null,
                composer,
                0,
                112,
            )
            if (androidx.compose.runtime.w_2.L()) {
                androidx.compose.runtime.w_2.T()
            }
        }
    }

    private fun onSwitchChanged(
        onChanged: ((Boolean) -> Unit)?,
        context: Context,
        view: View,
        checkedState: e2_2<Boolean>,
        checked: Boolean
    ) {
        // setSlideExpanded runs first, and onChanged then receives isSlideExpanded(checkedState)
        // rather than the raw checked argument.
        setSlideExpanded(checkedState, checked)
        onChanged?.invoke(
            isSlideExpanded(
                checkedState
            )
        )
        // Haptic feedback runs even when onChanged is null.
        context.performHapticFeedback(
            view
        )
    }

    /**
     * Called only from the stored semantics block, which passes description and the properties to
     * SemanticsPropertiesKt.Z.
     */
    private fun bindSemantics(description: String, semanticsProperties: w_2) {
        SemanticsPropertiesKt.Z(
            semanticsProperties,
            description
        )
    }
}
