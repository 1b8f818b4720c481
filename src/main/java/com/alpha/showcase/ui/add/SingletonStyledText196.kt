package com.alpha.showcase.ui.add

import a1.e_2
import ah.p_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds

/**
 * Static block drawing the styled label with a fixed font weight. It takes no inputs, so only the
 * change flags decide whether it runs again.
 */
internal object SingletonStyledText196 : p_2 {

    fun render(composer: Composer, changed: Int) {
        // Skip when the caller reports nothing changed (masked bits equal 2) and the composer
        // permits skipping. The previously drawn output is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // With no trace recording, tracing costs only this check. Start and end must stay paired
        // around the drawing call.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1645152833, changed, -1,
                "com.alpha.showcase.ui.add.ComposableSingletons\$SftpConfigPageKt.lambda\$-1645152833.<anonymous> (SftpConfigPage.kt:196)"
            )
        }
        TextKt.c(
            e_2.a(ResourceIds.styledLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle(fontWeight = FontWeight.Companion.a()), composer, 0, 1572864, 65534
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Adapter for the two-argument interface. A first argument that is not a Composer, or a
     * non-numeric second argument, throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
