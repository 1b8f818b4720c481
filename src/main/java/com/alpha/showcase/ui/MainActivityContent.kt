package com.alpha.showcase.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import app.theme.SpacingTokens

import com.alpha.showcase.StringIds
import com.alpha.showcase.ui.view.LabeledAnimation

internal object MainActivityContent : Function2<Any?, Any?, Any?> {

    private val content: @Composable () -> Unit = {
        LabeledAnimation(
                Modifier.size(SpacingTokens.spacing100),
                "", StringIds.defaultLabel,
                1
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun render(composer: Composer, changed: Int) {
            // Skips the body only when the low two bits of changed equal 2 and the composer is
            // skipping; skipToGroupEnd() is then called instead of rendering.
            if (((changed and 3) != 2 || !composer.skipping)) {
                // traceEventStart and traceEventEnd are paired around the content and run only
                // when tracing is on, so removing either one unbalances the pair.
                if (isTraceInProgress()) {
                    traceEventStart(-1007798748, changed, -1, "com.alpha.showcase.ui.ComposableSingletons\$MainActivityKt.lambda\$-1007798748.<anonymous> (MainActivity.kt:140)")
                }

                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }

            } else {
                composer.skipToGroupEnd()
            }
        }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        render(composer as Composer, (changed as Number).toInt())
        return Unit
    }
}
