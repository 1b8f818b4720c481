package com.alpha.showcase.ui.ai

import a1.e_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.k2_2
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.l1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import com.alpha.showcase.ResourceIds
import l1.i_2
import l1.x_2

internal object ProgressButtonLambda : Function3<g2_2, m_2, Int, Unit> {
    override fun invoke(button: g2_2, composer: m_2, changed: Int) {
        // This is the same early exit as the other button bodies: changed = 0x10 may skip through
        // composer.K(), but 0x11 never does.
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
            return
        }
        
        if (w_2.L()) {
            w_2.U(
                -201803159,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$-201803159.<anonymous> (AIGeneratorDialog.kt:256)"
            )
        }
        
        // The indicator, an 8-wide spacer and the label are emitted in this order, so reordering
        // these calls reorders the button content.
        ProgressIndicatorKt.d(
            SizeKt.t(androidx.compose.ui.m_2.n, i_2.A(24)),
            l1_2.a.a(composer, l1_2.b).X(),
            0F,
            0L,
            0,
            composer,
            0x6,
            0x1C
        )
        
        k2_2.a(
            SizeKt.y(androidx.compose.ui.m_2.n, i_2.A(8)),
            composer,
            0x6
        )
        
        TextKt.c(
            e_2.a(ResourceIds.progressButtonText, composer, 0x0),
            null, 0L, x_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0xC00, 0, 0x1FFF6
        )
        
        // This must stay paired with the guarded w_2.U call at the top.
        if (w_2.L()) {
            w_2.T()
        }
    }
}
