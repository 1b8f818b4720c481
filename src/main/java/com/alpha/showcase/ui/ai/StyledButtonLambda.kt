package com.alpha.showcase.ui.ai

import a1.e_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.text.font.c0_2
import com.alpha.showcase.ResourceIds
import l1.x_2

internal object StyledButtonLambda : Function3<g2_2, m_2, Int, Unit> {
    override fun invoke(button: g2_2, composer: m_2, changed: Int) {
        // The body returns early only when bit 0x10 is set, bit 0x01 is clear and composer.h()
        // holds. For example, changed = 0x10 may skip, but 0x11 always draws the label.
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
            return
        }
        
        if (w_2.L()) {
            w_2.U(
                -2011658871,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$-2011658871.<anonymous> (AIGeneratorDialog.kt:309)"
            )
        }
        
        // 16sp label with a heavier font weight
        TextKt.c(
            e_2.a(ResourceIds.styledButtonText, composer, 0x0),
            null, 0L, x_2.f(16), null, c0_2.b.c(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0x30C00, 0, 0x1FFD6
        )
        
        // This closes what w_2.U opened above, and both calls sit behind the same w_2.L() check.
        if (w_2.L()) {
            w_2.T()
        }
    }
}
