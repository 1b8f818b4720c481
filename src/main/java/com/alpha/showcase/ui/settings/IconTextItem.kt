/*
 * Shows state.label, passed through localize, as one Text call whose colour comes from the
 * ContentColorKt.a() local through t1_2.n with 0.6f. This is the same styling the debug branch of
 * IconItemContent uses. invoke forwards to renderItem, which draws the text only when the changed
 * and composer.h() check does not lead to composer.K().
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.layout.g2_2
import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.graphics.t1_2
import com.alpha.showcase.utils.localize

class IconTextItem(private val state: GeneralViewState) : (g2_2, m_2, Int) -> Unit {

    override fun invoke(
        p1: g2_2,
        p2: m_2,
        p3: Int
    ) {
        renderItem(p1, p2, p3)
    }

    fun renderItem(scope: g2_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    1304324752,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.settings.GeneralView.<anonymous>.<anonymous>.<anonymous> (GeneralView.kt:132)"
                )
            // Only the text differs from the theme-mode label in IconItemContent; every other
            // positional argument is the same.
            TextKt.c(
                localize(
                    state.label,
                    composer, 0, 0
                ),
                null,
                t1_2.n(
                    (composer.m(ContentColorKt.a()) as t1_2).x(),
                    0.6f,
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null
                ),
                0,
                null,
                null,
                null,
                0,
                null,
                null,
                0,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131066
            )
            if (w_2.L())
                w_2.T()
        }
    }
}
