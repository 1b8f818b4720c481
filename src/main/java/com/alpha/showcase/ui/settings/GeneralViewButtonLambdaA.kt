/*
 * Draws R.string.dismissLabel as a Text for a RowScope slot, with optional trace events around the
 * draw. GeneralViewSingletons.buttonLambdaA wraps this function under key -1942141663, the same
 * number traceEventStart receives.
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

internal object GeneralViewButtonLambdaA {
  fun drawButtonLabelA(buttonScope: RowScope, m: Composer, frame: Int) {
    // Returns early when bits 0x11 of frame are exactly 0x10 and m.skipping is true; frame 0x10
    // qualifies, 0x11 and 0x01 do not.
    if (frame and 0x11 == 0x10 && m.skipping) {
      m.skipToGroupEnd()
      // Returning here also bypasses both trace calls, so a skipped pass records no trace event.
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(
        -1942141663,
        frame,
        -1,
        "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-1942141663.<anonymous> (GeneralView.kt:460)",
      )
    }
    // The label lives in a local @Composable lambda that the next statement casts and calls with m
    // and 0.
    val content: @Composable () -> Unit = { Text(stringResource(R.string.dismissLabel)) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(m, 0)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
