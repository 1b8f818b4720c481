package com.alpha.showcase.ui.ai

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.ResourceIds

internal object PlainButtonTextLambda : Function3<RowScope, Composer, Int, Unit> {
    private val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.plainButtonText)) }

    override fun invoke(button: RowScope, composer: Composer, changed: Int) {
        // The early exit matches the other button bodies: 0x10 with composer.skipping true skips, and
        // 0x11 never does.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                999338184,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$999338184.<anonymous> (AIGeneratorDialog.kt:282)"
            )
        }
        // This passes 0L in the size slot, where the other labels pass 16.sp or 14.sp, and
        // sets no font weight.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
