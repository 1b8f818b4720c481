/*
 * Renders a TimeRangeSlider that fills the width, is padded with i_2.A(16), and starts from
 * state.startValue and state.endValue. Each slider change is sent to onChanged as a start-to-end
 * Pair under "ScreenSettingTime". It is also logged through Timber, with both values formatted by
 * formatTime. AnimatedVisibilityContent creates this object as the content of its surface.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.o1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import com.alpha.showcase.ui.preference.TimeRangeSlider
import com.alpha.showcase.ui.preference.formatTime
import l1.i_2
import timber.log.Timber

class TimeRangeItem(
    private val state: GeneralViewState,
    private val onChanged: (String, Any) -> Any,
) : (m_2, Int) -> Unit {

    override fun invoke(
        p1: m_2,
        p2: Int
    ) {
        renderContent(p1, p2)
    }

    private fun onTimeRangeChanged(
        onChanged: (String, Any) -> Any,
        start: Int,
        end: Int
    ) {
        // The pair is built as start to end, so a listener gets first = start and second = end.
        // For example, 480 and 1020 arrive as Pair(480, 1020).
        onChanged("ScreenSettingTime", start to end)
        Timber.i("start: ${formatTime(start)}, end: ${formatTime(end)}")
    }

    fun renderContent(composer: m_2, changed: Int) {
        if (changed and 3 == 2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    1885745031,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.settings.GeneralView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GeneralView.kt:176)"
                )
            val modifier = o1_2.p(
                SizeKt.h(androidx.compose.ui.m_2.n, 0.0f, 1, null),
                i_2.A(16),
                0.0f,
                2,
                null
            )
            val startValue = state.startValue
            val endValue = state.endValue

            // Remembered change callback, recreated when the listener changes.
            composer.U(5004770)
            // Only onChanged is checked, so the stored lambda is reused for as long as the same
            // listener is passed in.
            val invalid = composer.T(onChanged)
            var onValueChanged = composer.B()
            if (invalid || onValueChanged === m_2.a.a()) {
                onValueChanged = { start: Int, end: Int ->
                    onTimeRangeChanged(onChanged, start, end)
                }
                composer.t(onValueChanged)
            }
            composer.O()

            @Suppress("UNCHECKED_CAST")
            TimeRangeSlider(
                modifier,
                startValue,
                endValue,
                onValueChanged as (Int, Int) -> Unit,
                composer,
                6,
                0
            )
            if (w_2.L())
                w_2.T()
        }
    }
}
