/*
 * Fills a RowScope slot with nothing. invoke either skips the group, when changed masked with 0x11
 * equals 0x10 and the composer is skipping, or runs an empty trace section.
 */
package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object EmptyTextItemContent : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // For example, changed 0x10 may skip, while changed 0x00 or 0x11 always takes the empty
        // branch.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    387121887,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.ComposableSingletons\$PreferenceItemViewKt.lambda\$387121887.<anonymous> (PreferenceItemView.kt:104)"
                )
            }
            // Nothing is drawn, so this branch only starts and ends the trace, and rowScope stays
            // unused.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
