/*
 * Renders a slide row by calling TextItemContent with leading, title and a trailing lambda that
 * wraps SlideItemSwitchContent. Every constructor value except leading reaches
 * SlideItemSwitchContent. title is used both as the row title and as the switch description, and
 * subtitle becomes the switch's label.
 */
package com.alpha.showcase.ui.preference

import android.content.Context
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.internal.g_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2

internal class SlideItemContent(
    private val leading: Any?,
    private val title: String,
    private val subtitle: String,
    private val onChanged: ((Boolean) -> Unit)?,
    private val context: Context,
    private val thumbContent: (m_2, Int) -> Unit,
    private val checkedState: e2_2<Boolean>
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        // The call uses the low-two-bit test against 0b10. For example, changed 0x2 can skip, but
        // 0x3 always renders.
        if ((changed and 0x3) == 0x2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L()) {
                w_2.U(
                    -458451879,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.SlideItem.<anonymous>.<anonymous>.<anonymous> (PreferenceItemView.kt:424)"
                )
            }
            // A new SlideItemSwitchContent is built on each pass that is not skipped. The key
            // -711741451 given to g_2.e equals the one SlideItemSwitchContent passes to w_2.U, so
            // change both together.
            TextItemContent(
                leading,
                title,
                g_2.e(
                    -711741451,
                    true,
                    SlideItemSwitchContent(
                        label = subtitle,
                        description = title,
                        onChanged = onChanged,
                        context = context,
                        thumbContent = thumbContent,
                        checkedState = checkedState
                    ),
                    composer,
                    54
                ),
                composer,
                384,
                0,
            )
            if (w_2.L()) {
                w_2.T()
            }
        }
    }
}
