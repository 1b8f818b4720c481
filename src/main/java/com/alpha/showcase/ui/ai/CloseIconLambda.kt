/*
 * Draws a single close icon whose content description is "Close". It returns early when the
 * changed flags and the composer allow a skip, and its trace key matches the one used in
 * AIGeneratorDialogSingletons.
 */
package com.alpha.showcase.ui.ai

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object CloseIconLambda : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = { Icon(Icons.Default.Close, "Close") }

    override fun invoke(composer: Composer, changed: Int) {
        // Unlike the RowScope bodies, this test reads the low two bits. Only changed = 2, with
        // composer.skipping true, returns early; low bits of 0, 1 or 3 always draw.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                493797090,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$493797090.<anonymous> (AIGeneratorDialog.kt:159)"
            )
        }
        // Unlike the icon in IconButtonLambda, this one passes "Close" as its description and
        // builds its image with Icons.Default.Close.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
