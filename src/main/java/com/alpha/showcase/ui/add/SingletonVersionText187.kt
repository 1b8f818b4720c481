/*
 * Renders a HintText showing the SFTP default port from Protocol as a string, behind a Function2
 * entry point over a Composer and Int flags. invoke casts the arguments for render, which skips
 * when allowed and otherwise draws between optional trace events.
 */
package com.alpha.showcase.ui.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.alpha.showcase.ui.view.HintText
import protocol.Protocol

internal object SingletonVersionText187 : Function2<Any?, Any?, Any?> {
    /**
     * The port is read from Protocol.SFTP when the lambda runs, so this hint follows that constant
     * rather than a literal number.
     */
    private val content: @Composable () -> Unit = {
        HintText(java.lang.String.valueOf(Protocol.SFTP.defaultPort))
    }

    fun render(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1726975267, changed, -1,
                "com.alpha.showcase.ui.add.ComposableSingletons\$SftpConfigPageKt.lambda\$-1726975267.<anonymous> (SftpConfigPage.kt:187)"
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
