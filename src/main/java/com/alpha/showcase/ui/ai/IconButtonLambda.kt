/*
 * Supplies a button's content: a share icon with no content description, an 8dp gap, then a 16sp
 * medium-weight label from resources. invoke takes a RowScope so the object can serve as a
 * button's row content. It either skips or draws the three children in order. The draw sits
 * between trace start and end events under key -820724096, the same key
 * AIGeneratorDialogSingletons uses when it wraps this object.
 */
package com.alpha.showcase.ui.ai

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.alpha.showcase.ResourceIds

internal object IconButtonLambda : Function3<RowScope, Composer, Int, Unit> {
    /**
     * The children go straight into the caller's row, so their order here is their order on
     * screen: icon, gap, label. The icon passes null as its description.
     */
    private val content: @Composable () -> Unit = {
        Icon(Icons.Default.Share, null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(ResourceIds.iconButtonText), fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }

    override fun invoke(button: RowScope, composer: Composer, changed: Int) {
        // changed = 0x10 with composer.skipping true skips through composer.skipToGroupEnd(). Any value with bit
        // 0x01 set always draws.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -820724096,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$-820724096.<anonymous> (AIGeneratorDialog.kt:238)"
            )
        }
        // The caller's changed flags are not forwarded; the body always gets 6, whatever invoke
        // received.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 6)
        // This closes the traceEventStart call above under the same isTraceInProgress() guard.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
