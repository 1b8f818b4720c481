/*
 * Renders R.string.dismissLabel through Text inside a RowScope slot and brackets the render with
 * trace events when tracing is active. buttonLambdaB in GeneralViewSingletons refers to this
 * function with key -2001362400.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.R

internal object GeneralViewButtonLambdaB {
  fun drawButtonLabelB(buttonScope: RowScope, m: Composer, frame: Int) {
    // Only m.skipToGroupEnd() runs when frame and 0x11 equals 0x10 and m.skipping is true; any frame with bit 0x01
    // set always draws.
    if (frame and 0x11 == 0x10 && m.skipping) {
      m.skipToGroupEnd()
      return
    }
    // Each trace call checks isTraceInProgress() on its own, so traceEventEnd runs only if tracing
    // is still reported active after the draw.
    if (isTraceInProgress()) {
      traceEventStart(
        -2001362400,
        frame,
        -1,
        "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-2001362400.<anonymous> (GeneralView.kt:392)",
      )
    }
    val content: @Composable () -> Unit = { Text(stringResource(R.string.dismissLabel)) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(m, 0)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
