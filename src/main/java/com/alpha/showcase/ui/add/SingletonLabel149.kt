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
 * Static block drawing the address label with a fixed font weight. With no inputs, only the change
 * flags decide whether it runs.
 */
internal object SingletonLabel149 : p_2 {

    fun render(composer: Composer, changed: Int) {
        // Reuse the earlier output when the flags say nothing changed and the composer allows
        // skipping. Otherwise draw again.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Tracing stays off the normal path. The event opened here is closed after drawing.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1735213123, changed, -1,
                "com.alpha.showcase.ui.add.ComposableSingletons\$SftpConfigPageKt.lambda\$-1735213123.<anonymous> (SftpConfigPage.kt:149)"
            )
        }
        TextKt.c(
            e_2.a(ResourceIds.addressLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle(fontWeight = FontWeight.Companion.a()), composer, 0, 1572864, 65534
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Casts the generic arguments into Composer and Int flags. A wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
