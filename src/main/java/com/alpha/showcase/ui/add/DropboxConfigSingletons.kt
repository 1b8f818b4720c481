package com.alpha.showcase.ui.add

import a1.e_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.internal.g_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.text.x2_2
import com.alpha.showcase.ResourceIds
import e8.a_2

internal object DropboxConfigSingletons {

    val headingLambda: (m_2, Int) -> Unit = g_2.c(-676243028, false) { composer: m_2, changed: Int ->
        // nothing changed and the composer may skip: jump to the group end
        if ((changed and 3) == 2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    -676243028,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$RDropboxConfigPageKt.lambda\$-676243028.<anonymous> (RDropboxConfigPage.kt:137)"
                )
            // 65534 is 131070 minus 65536, which clears bit 16, so the x2_2 passed there is
            // applied. Inside x2_2, 16777211 (0xFFFFFB) clears only bit 2, so only the c0_2.b.a()
            // value is used.
            TextKt.c(
                e_2.a(ResourceIds.dropboxHeading, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                x2_2(
                    0L, 0L, androidx.compose.ui.text.font.c0_2.b.a(), null, null, null, null, 0L, null, null, null,
                    0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null
                ),
                composer,
                0, 1572864, 65534
            )
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

    val buttonLambda: (g2_2, m_2, Int) -> Unit = g_2.c(-1945797044, false) { scope: g2_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    -1945797044,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$RDropboxConfigPageKt.lambda\$-1945797044.<anonymous> (RDropboxConfigPage.kt:224)"
                )
            // The resource text and a_2.c.b() are both read on every run of the body and joined
            // with a single space. With 122878, bit 13 is clear, so the 1 passed fourteenth takes
            // effect.
            TextKt.c(
                e_2.a(ResourceIds.buttonPrefix, composer, 0) + " " + a_2.c.b(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                1, 0, null, null, composer, 0, 3072, 122878
            )
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

    val elevatedButtonLambda: (g2_2, m_2, Int) -> Unit = g_2.c(-307672921, false) { scope: g2_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    -307672921,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$RDropboxConfigPageKt.lambda\$-307672921.<anonymous> (RDropboxConfigPage.kt:276)"
                )
            // The argument flags match buttonLambda. Only the fourteenth argument, the 1, is taken
            // from the call, and 3072 flags it.
            TextKt.c(
                e_2.a(ResourceIds.elevatedButtonText, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                composer, 0, 3072, 122878
            )
            if (w_2.L()) {
                w_2.T()
            }
        }
    }


}
