/*
 * Draws the auto-mirrored outlined KeyboardArrowRight icon and uses label as its content
 * description. invoke either skips the group or draws the icon once inside an optional trace
 * section.
 */
package com.alpha.showcase.ui.preference

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * label is fixed at construction, so a different description needs a new instance.
 */
internal class CheckItemIconContent(
    private val label: String,
) : (Composer, Int) -> Unit {
    /**
     * Only label is captured, so two instances built with equal labels draw the same icon.
     */
    private val content: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, label)
    }

    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed are 0b10 and composer.skipping is true, only composer.skipToGroupEnd()
        // runs and the icon is not drawn again.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-895055775, changed, -1, "com.alpha.showcase.ui.preference.CheckItem.<anonymous>.<anonymous>.<anonymous> (PreferenceItemView.kt:334)")
            }
            // content gets the fixed value 6, so changed is used only for the skip test and the
            // trace call.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
