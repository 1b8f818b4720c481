package com.alpha.showcase.ui.preference

import androidx.compose.material3.IconKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import b0.c_2
import z.b_2

/**
 * Draws one icon with label as its content description, so screen readers announce the label
 * rather than nothing.
 */
internal class CheckItemIconContent(
    private val label: String,
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        // When the low two bits of changed are 0b10 and composer.h() is true, only composer.K()
        // runs and the icon is not drawn again.
        if ((changed and 0x3) == 0x2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L()) {
                w_2.U(-895055775, changed, -1, "com.alpha.showcase.ui.preference.CheckItem.<anonymous>.<anonymous>.<anonymous> (PreferenceItemView.kt:334)")
            }
            IconKt.d(
                c_2.a(b_2.a),
                label,
                null,
                0L,
                composer,
                0,
                12,
            )
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

}
