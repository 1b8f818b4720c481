package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.j3_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import d0.n_2
import z.c_2

/**
 * Icon with no content description, sized by SizeKt.t to j3_2.a.c(). ArrowIconContent has the same
 * body, so a change here does not carry over to it.
 */
internal object CheckIconContent : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 0x3) == 0x2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L()) {
                w_2.U(
                    -475967785,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.ComposableSingletons$PreferenceItemViewKt.lambda$-475967785.<anonymous> (PreferenceItemView.kt:279)"
                )
            }
            IconKt.d(
                n_2.a(c_2.b_2.a),
                null,
                SizeKt.t(androidx.compose.ui.m_2.n, j3_2.a.c()),
                0L,
                composer,
                48,
                8,
            )
            if (w_2.L()) {
                w_2.T()
            }
        }
    }
}
