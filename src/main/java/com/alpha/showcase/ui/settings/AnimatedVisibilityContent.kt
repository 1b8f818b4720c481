/*
 * Places a TimeRangeItem, built from the same state and onChanged, inside a full-width SurfaceKt.a
 * call, so that it can be passed wherever an (e_2, m_2, Int) -> Unit function is expected. invoke
 * only forwards to renderAnimatedContent, which brackets the surface call between two checks of
 * w_2.L().
 */
package com.alpha.showcase.ui.settings

import androidx.compose.animation.e_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.r_2
import androidx.compose.runtime.internal.g_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2

class AnimatedVisibilityContent(
    private val state: GeneralViewState,
    private val onChanged: (String, Any) -> Any,
) : (e_2, m_2, Int) -> Unit {

    override fun invoke(
        p1: e_2,
        p2: m_2,
        p3: Int
    ) {
        renderAnimatedContent(p1, p2, p3)
    }

    fun renderAnimatedContent(scope: e_2, composer: m_2, changed: Int) {
        if (w_2.L())
            w_2.U(
                -1503474366,
                changed,
                -1,
                "com.alpha.showcase.ui.settings.GeneralView.<anonymous>.<anonymous>.<anonymous> (GeneralView.kt:171)"
            )
        // A new TimeRangeItem is constructed on every call and handed to g_2.e together with
        // 1885745031, the same value that TimeRangeItem.renderContent passes to w_2.U, so both
        // sides share one value.
        SurfaceKt.a(
            SizeKt.h(androidx.compose.ui.m_2.n, 0.0f, 1, null),
            r_2.a.k(composer, r_2.b),
            0L,
            0L,
            0.0f,
            0.0f,
            null,
            g_2.e(
                1885745031,
                true,
                TimeRangeItem(state, onChanged),
                composer,
                54
            ),
            composer,
            12582918,
            124
        )
        if (w_2.L())
            w_2.T()
    }
}
