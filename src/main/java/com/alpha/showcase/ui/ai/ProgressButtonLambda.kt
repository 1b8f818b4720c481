/*
 * Draws the busy state of a button: a 24dp spinner tinted with the theme's onPrimary color, an 8dp
 * gap, and a 16sp label from resources. invoke follows the same sequence as the other button
 * bodies. It may skip early, starts a trace event under key -201803159 when tracing is on, draws
 * the body, and then ends the trace.
 */
package com.alpha.showcase.ui.ai

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.alpha.showcase.ResourceIds

internal object ProgressButtonLambda : Function3<RowScope, Composer, Int, Unit> {
    /**
     * The spinner color comes from MaterialTheme.colorScheme.onPrimary, so it follows the nearest
     * theme above the button. The label keeps its default color and weight.
     */
    private val content: @Composable () -> Unit = {
        CircularProgressIndicator(Modifier.size(24.dp), color = MaterialTheme.colorScheme.onPrimary)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(ResourceIds.progressButtonText), fontSize = 16.sp)
    }

    /**
     * The RowScope argument is not used here; the children are placed by the row of whichever
     * button calls this.
     */
    override fun invoke(button: RowScope, composer: Composer, changed: Int) {
        // This is the same early exit as the other button bodies: changed = 0x10 may skip through
        // composer.skipToGroupEnd(), but 0x11 never does.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        
        if (isTraceInProgress()) {
            traceEventStart(
                -201803159,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$-201803159.<anonymous> (AIGeneratorDialog.kt:256)"
            )
        }
        
        // The caller's changed value is not passed on; the body always receives 6 as its own
        // flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 6)
        
        // This must stay paired with the guarded traceEventStart call at the top.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
