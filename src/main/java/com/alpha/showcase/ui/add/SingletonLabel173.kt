/*
 * Renders the versionLabel string resource in bold as a Function2 block over a Composer and Int
 * flags. render first checks changed and composer.skipping, and returns after skipToGroupEnd when
 * both permit. Otherwise it emits an optional trace start, draws the text and emits the matching
 * trace end.
 */
package com.alpha.showcase.ui.add

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds

internal object SingletonLabel173 : Function2<Any?, Any?, Any?> {
    private val content: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.versionLabel), style = TextStyle(fontWeight = FontWeight.Bold))
    }

    fun render(composer: Composer, changed: Int) {
        // Changed 2 or 6 masks to 2, so the block skips while the composer is skipping. Changed 0,
        // 1 or 3 keeps 0, 1 or 3, so the block draws.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                457300670, changed, -1,
                "com.alpha.showcase.ui.add.ComposableSingletons\$SftpConfigPageKt.lambda\$457300670.<anonymous> (SftpConfigPage.kt:173)"
            )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
