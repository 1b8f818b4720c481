package com.alpha.showcase.ui.ai

import a1.e_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.k2_2
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.text.font.c0_2
import c0.x_2
import com.alpha.showcase.ResourceIds
import l1.i_2
import z.c_2

internal object IconButtonLambda : Function3<g2_2, m_2, Int, Unit> {
    override fun invoke(button: g2_2, composer: m_2, changed: Int) {
        // changed = 0x10 with composer.h() true skips through composer.K(). Any value with bit
        // 0x01 set always draws.
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
            return
        }
        if (w_2.L()) {
            w_2.U(
                -820724096,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$-820724096.<anonymous> (AIGeneratorDialog.kt:238)"
            )
        }
        // The icon passes a null description, so the 16-size label after the 8-wide spacer is the
        // only text in this button.
        IconKt.d(
            x_2.a(c_2.a.a()),
            null,
            null,
            0L,
            composer,
            0x30,
            0xC
        )
        k2_2.a(
            SizeKt.y(androidx.compose.ui.m_2.n, i_2.A(8)),
            composer,
            0x6
        )
        TextKt.c(
            e_2.a(ResourceIds.iconButtonText, composer, 0x0),
            null, 0L, l1.x_2.f(16), null, c0_2.b.c(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0x30C00, 0, 0x1FFD6
        )
        // This closes the w_2.U call above under the same w_2.L() guard.
        if (w_2.L()) {
            w_2.T()
        }
    }
}
