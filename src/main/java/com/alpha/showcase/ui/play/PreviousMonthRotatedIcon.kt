package com.alpha.showcase.ui.play

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

internal object PreviousMonthRotatedIcon : Function2<Any?, Any?, Any?> {
    @JvmField
    val instance = this

    private val content: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "Previous Month", Modifier.rotate(90f), MaterialTheme.colorScheme.primary)
    }

    @Suppress("UNCHECKED_CAST")
    fun render(composer: Composer, changed: Int) {
        // Two low bits equal to 2 mean no input changed. If the composer is also skipping, the
        // previous output is kept and nothing is drawn again.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-129266257, changed, -1, "com.alpha.showcase.ui.play.ComposableSingletons\$CalenderPlayKt.lambda\$-129266257.<anonymous> (CalenderPlay.kt:463)")
        }
        // Unlike PreviousMonthIcon, this passes a modifier built with 90f and flags 432, 0 instead
        // of null with 48, 4.
        (content as (Composer, Int) -> Unit)(composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    // Arguments arrive boxed, and changed must be a Number or the cast throws. The result is
    // always Unit.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
