/*
 * Renders a HintText holding a fixed sample host, behind a Function2 entry point that takes a
 * Composer and an Int of change flags. invoke casts both arguments and passes them to render.
 * render may skip, and otherwise draws the content between optional trace events.
 */
package com.alpha.showcase.ui.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.alpha.showcase.ui.view.HintText

internal object SingletonAddress163 : Function2<Any?, Any?, Any?> {
    private val content: @Composable () -> Unit = {
        HintText("192.168.1.1")
    }

    fun render(composer: Composer, changed: Int) {
        // For example, changed 6 masks to 2, so the block skips while the composer is skipping,
        // but changed 3 masks to 3 and the block draws.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                375478236, changed, -1,
                "com.alpha.showcase.ui.add.ComposableSingletons\$SftpConfigPageKt.lambda\$375478236.<anonymous> (SftpConfigPage.kt:163)"
            )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
