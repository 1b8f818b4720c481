package com.alpha.showcase.ui.ai

import androidx.compose.material3.IconKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import c0.i_2
import z.c_2

internal object CloseIconLambda : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // This two-argument body tests mask 3 instead of 0x11. changed = 2 may skip, but 3 always
        // draws.
        if ((changed and 3) == 2 && composer.h()) {
            composer.K()
            return
        }
        if (w_2.L()) {
            w_2.U(
                493797090,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$493797090.<anonymous> (AIGeneratorDialog.kt:159)"
            )
        }
        // Unlike the icon in IconButtonLambda, this one passes "Close" as its description and
        // builds its image with c0.i_2.a.
        IconKt.d(
            i_2.a(c_2.a.a()),
            "Close",
            null,
            0L,
            composer,
            0x30,
            0xC
        )
        if (w_2.L()) {
            w_2.T()
        }
    }
}
