/*
 * Renders the styledLabel string resource in bold through a Function2 entry point. invoke turns
 * its untyped arguments into a Composer and an Int, and returns Unit after render finishes. render
 * may skip the group, and wraps the drawing in trace events only while a trace is running.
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

internal object SingletonStyledText196 : Function2<Any?, Any?, Any?> {
    /**
     * stringResource is read inside the lambda, so the text follows the current resources at each
     * composition rather than being fixed when the object is created.
     */
    private val content: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.styledLabel), style = TextStyle(fontWeight = FontWeight.Bold))
    }

    fun render(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1645152833, changed, -1,
                "com.alpha.showcase.ui.add.ComposableSingletons\$SftpConfigPageKt.lambda\$-1645152833.<anonymous> (SftpConfigPage.kt:196)"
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
