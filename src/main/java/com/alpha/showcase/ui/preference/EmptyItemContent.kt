package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.g2_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2

/**
 * Draws nothing. Only the skip test and the paired trace calls run, so it fills a row slot without
 * content.
 */
internal object EmptyItemContent : (g2_2, m_2, Int) -> Unit {
    override fun invoke(rowScope: g2_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L()) {
                w_2.U(
                    -245048519,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.ComposableSingletons$PreferenceItemViewKt.lambda$-245048519.<anonymous> (PreferenceItemView.kt:136)"
                )
            }
            if (w_2.L()) {
                w_2.T()
            }
        }
    }
}
