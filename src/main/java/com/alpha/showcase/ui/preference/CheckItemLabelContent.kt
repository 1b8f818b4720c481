package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * Shows label.second as the text of one menu row; label.first is not read here.
 */
internal class CheckItemLabelContent(
    private val label: Pair<String, String>
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        Text(label.second, Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
    }

    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed are 0b10 and composer.skipping is true, only composer.skipToGroupEnd()
        // runs.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This key equals the one CheckItemMenuContent passes to composableLambda when wrapping this
                // class, so change both together.
                traceEventStart(
                    -1986703450,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.CheckItem.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PreferenceItemView.kt:346)"
                )
            }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
