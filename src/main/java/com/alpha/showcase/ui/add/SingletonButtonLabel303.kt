/*
 * Renders one line of button label text from a string resource as a three-argument block whose
 * first argument is a RowScope. invoke casts the scope, the composer and the flags and hands them
 * to render. render checks for a skip before drawing, and brackets the drawing with trace events
 * while tracing is on.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.ResourceIds

/**
 * Static button label block. It is a Function3 because it carries the RowScope receiver besides the
 * composer and flags.
 */
internal object SingletonButtonLabel303 : Function3<Any?, Any?, Any?, Any?> {
    private val content: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.buttonLabel), maxLines = 1)
    }

    // Content of an ElevatedButton, hence the RowScope receiver
    fun render(rowScope: RowScope, composer: Composer, changed: Int) {
        // The mask 0x11 keeps bits 0 and 4, so a skip needs bit 4 set and bit 0 clear. Changed 16
        // or 18 skips when the composer is skipping, but 17 does not.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                849399809, changed, -1,
                "com.alpha.showcase.ui.add.ComposableSingletons\$SftpConfigPageKt.lambda\$849399809.<anonymous> (SftpConfigPage.kt:303)"
            )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        render(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
    }
}
