/*
 * Renders a Text with an empty string as a composable block. invoke casts its Composer and Int
 * flags and calls render, which returns early on a skip and otherwise draws between optional trace
 * events.
 */
package com.alpha.showcase.ui.add

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object SingletonEmptyText207 : Function2<Any?, Any?, Any?> {
    private val content: @Composable () -> Unit = {
        Text("")
    }

    fun render(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Start and end are each guarded by isTraceInProgress, so any new early return placed
        // between them could leave a started event without its end.
        if (isTraceInProgress()) {
            traceEventStart(
                465538526, changed, -1,
                "com.alpha.showcase.ui.add.ComposableSingletons\$SftpConfigPageKt.lambda\$465538526.<anonymous> (SftpConfigPage.kt:207)"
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
