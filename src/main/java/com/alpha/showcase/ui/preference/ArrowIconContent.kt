/*
 * Draws the outlined Check icon as a shared body that takes no inputs and runs through invoke with
 * the current Composer and a changed bitmask. Each call either skips the whole group or draws the
 * icon once inside an optional trace section.
 */
package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

/**
 * Icon with no content description, sized by Modifier.size to FilterChipDefaults.IconSize. CheckIconContent has the same
 * body, so a change here does not carry over to it.
 */
internal object ArrowIconContent : (Composer, Int) -> Unit {
    /**
     * No state is captured, so every call that is not skipped draws the same icon.
     */
    private val content: @Composable () -> Unit = {
        Icon(Icons.Outlined.Check, null, Modifier.size(FilterChipDefaults.IconSize))
    }

    override fun invoke(composer: Composer, changed: Int) {
        // The call skips only when the low two bits of changed are 0b10 and the composer is
        // skipping. For example, changed 0x6 masks to 0x2 and can skip, but changed 0x0 masks to
        // 0x0 and always draws.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -483041595,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.ComposableSingletons\$PreferenceItemViewKt.lambda\$-483041595.<anonymous> (PreferenceItemView.kt:387)"
                )
            }
            // content gets a fixed 6 in place of changed, so the caller's bits never reach it.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
