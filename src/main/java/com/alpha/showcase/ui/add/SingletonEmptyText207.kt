package com.alpha.showcase.ui.add

import ah.p_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

/**
 * Static block drawing a text with no content and no style. With no inputs, only the change flags
 * decide whether it runs.
 */
internal object SingletonEmptyText207 : p_2 {

    fun render(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                465538526, changed, -1,
                "com.alpha.showcase.ui.add.ComposableSingletons\$SftpConfigPageKt.lambda\$465538526.<anonymous> (SftpConfigPage.kt:207)"
            )
        }
        // Flag 6 marks the constant string as static, so the callee need not compare it across
        // recompositions.
        TextKt.c("", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
