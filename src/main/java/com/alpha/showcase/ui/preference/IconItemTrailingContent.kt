package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class IconItemTrailingContent(private val content: (RowScope, Composer, Int) -> Unit) :
    (RowScope, Composer, Int) -> Unit {
    override operator fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // If bits 0x6 are unset, record rowScope's status: 0x4 when composer.changed(rowScope) is true,
        // else 0x2. For example, changed 0x10 with changed(rowScope) false gives 0x12.
        val i = if ((changed and 0x6) == 0x0)
            (changed or (if (composer.changed(rowScope)) 0x4 else 0x2))
        else changed

        // With 0x12 in bits 0x13 and composer.skipping true, only skipToGroupEnd() runs. Otherwise content gets just
        // bits 0xe, so 0x12 becomes 0x2.
        if ((i and 0x13) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(
                    1766766813,
                    i,
                    -1,
                    "com.alpha.showcase.ui.preference.IconItem.<anonymous>.<anonymous> (PreferenceItemView.kt:128)"
                )

            content(rowScope, composer, i and 0xe)
            if (isTraceInProgress())
                traceEventEnd()

        }
    }
}
