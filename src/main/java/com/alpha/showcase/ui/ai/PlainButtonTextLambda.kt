package com.alpha.showcase.ui.ai

import a1.e_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import com.alpha.showcase.ResourceIds

internal object PlainButtonTextLambda : Function3<g2_2, m_2, Int, Unit> {
    override fun invoke(button: g2_2, composer: m_2, changed: Int) {
        // The early exit matches the other button bodies: 0x10 with composer.h() true skips, and
        // 0x11 never does.
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
            return
        }
        if (w_2.L()) {
            w_2.U(
                999338184,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$999338184.<anonymous> (AIGeneratorDialog.kt:282)"
            )
        }
        // This passes 0L in the size slot, where the other labels pass x_2.f(16) or x_2.f(14), and
        // sets no font weight.
        TextKt.c(
            e_2.a(ResourceIds.plainButtonText, composer, 0x0),
            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0x0, 0, 0x1FFFE
        )
        if (w_2.L()) {
            w_2.T()
        }
    }
}
