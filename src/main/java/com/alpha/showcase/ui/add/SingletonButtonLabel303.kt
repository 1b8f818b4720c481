package com.alpha.showcase.ui.add

import a1.e_2
import ah.q_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import com.alpha.showcase.ResourceIds

/**
 * Static button label block. It is typed q_2 because it carries the RowScope receiver besides the
 * composer and flags.
 */
internal object SingletonButtonLabel303 : q_2 {

    // Content of an ElevatedButton, hence the RowScope receiver
    fun render(rowScope: RowScope, composer: Composer, changed: Int) {
        // With a receiver the check uses mask 0x11 instead of 3. The block is reused only when the
        // masked flags equal 16 and the composer allows skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                849399809, changed, -1,
                "com.alpha.showcase.ui.add.ComposableSingletons\$SftpConfigPageKt.lambda\$849399809.<anonymous> (SftpConfigPage.kt:303)"
            )
        }
        TextKt.c(
            e_2.a(ResourceIds.buttonLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
            composer, 0, 3072, 122878
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Arguments arrive as receiver, composer, then flags. Any other order or type fails the casts
     * with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        render(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
    }
}
