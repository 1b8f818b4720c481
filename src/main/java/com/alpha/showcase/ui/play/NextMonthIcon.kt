/*
 * Draws a right-arrow icon labelled Next Month, tinted with the theme's primary color, behind a
 * plain two-argument function: invoke casts its arguments to a Composer and change flags for
 * render, which skips an unchanged call and otherwise draws the icon inside a trace event while
 * tracing runs.
 */
package com.alpha.showcase.ui.play

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

internal object NextMonthIcon : Function2<Any?, Any?, Any?> {
    @JvmField
    val instance = this

    private val content: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "Next Month", Modifier, MaterialTheme.colorScheme.primary)
    }

    @Suppress("UNCHECKED_CAST")
    fun render(composer: Composer, changed: Int) {
        // When the low two bits of changed are 2 (for example 6 and 3 gives 2) and the composer is
        // skipping, the earlier output is kept instead of drawing again.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-220098449, changed, -1, "com.alpha.showcase.ui.play.ComposableSingletons\$CalenderPlayKt.lambda\$-220098449.<anonymous> (CalenderPlay.kt:539)")
        }
        (content as (Composer, Int) -> Unit)(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    /**
     * Arguments other than a Composer and a Number throw a cast exception.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
