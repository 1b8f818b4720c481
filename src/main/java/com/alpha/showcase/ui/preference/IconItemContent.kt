package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.g2_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2

internal class IconItemContent(private val content: (g2_2, m_2, Int) -> Unit) :
    (g2_2, m_2, Int) -> Unit {
    override operator fun invoke(rowScope: g2_2, composer: m_2, changed: Int) {
        // If bits 0x6 are unset, record rowScope's status: 0x4 when composer.T(rowScope) is true,
        // else 0x2. For example, changed 0x10 with T false gives 0x12.
        val i = if ((changed and 0x6) == 0x0)
            (changed or (if (composer.T(rowScope)) 0x4 else 0x2))
        else changed

        // With 0x12 in bits 0x13 and composer.h() true, only K() runs. Otherwise content gets just
        // bits 0xe, so 0x12 becomes 0x2.
        if ((i and 0x13) == 0x12 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    78457500,
                    i,
                    -1,
                    "com.alpha.showcase.ui.preference.IconItem.<anonymous>.<anonymous> (PreferenceItemView.kt:114)"
                )

            content(rowScope, composer, i and 0xe)
            if (w_2.L())
                w_2.T()

        }
    }
}
