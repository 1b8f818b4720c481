package com.alpha.showcase.ui.ai

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds
import androidx.compose.ui.unit.sp

internal object StyledButtonLambda : Function3<RowScope, Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.styledButtonText), fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }

    override fun invoke(button: RowScope, composer: Composer, changed: Int) {
        // The body returns early only when bit 0x10 is set, bit 0x01 is clear and composer.skipping
        // holds. For example, changed = 0x10 may skip, but 0x11 always draws the label.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        
        if (isTraceInProgress()) {
            traceEventStart(
                -2011658871,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$-2011658871.<anonymous> (AIGeneratorDialog.kt:309)"
            )
        }
        
        // 16sp label with a heavier font weight
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 6)
        
        // This closes what traceEventStart opened above, and both calls sit behind the same isTraceInProgress() check.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
