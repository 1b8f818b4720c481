package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import k1.i_2

/**
 * Shows label.second as the text of one menu row; label.first is not read here.
 */
internal class CheckItemLabelContent(
    private val label: Pair<String, String>
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        // When the low two bits of changed are 0b10 and composer.h() is true, only composer.K()
        // runs.
        if ((changed and 0x3) == 0x2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L()) {
                // This key equals the one CheckItemMenuContent passes to g_2.e when wrapping this
                // class, so change both together.
                w_2.U(
                    -1986703450,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.CheckItem.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PreferenceItemView.kt:346)"
                )
            }
            TextKt.c(
                label.second,
                SizeKt.f(androidx.compose.ui.m_2.n, 0f, 1, null),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                i_2.h(
                    i_2.b.a()
                ),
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
                130556,
            )
            if (w_2.L()) {
                w_2.T()
            }
        }
    }
}
