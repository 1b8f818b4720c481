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

internal object GeneralViewButtonLambdaD {
  /**
   * Draws confirmLabel as plain text; buttonScope is never read.
   */
  fun drawButtonLabelD(buttonScope: RowScope, m: Composer, frame: Int) {
    // Only m.skipToGroupEnd() runs when frame and 0x11 equals 0x10 and m.skipping is true; if bit 0x10 is clear, the
    // label is always drawn.
    if (frame and 0x11 == 0x10 && m.skipping) {
      m.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(
        -383921950,
        frame,
        -1,
        "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-383921950.<anonymous> (GeneralView.kt:383)",
      )
    }
    val content: @Composable () -> Unit = { Text(stringResource(R.string.confirmLabel)) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(m, 0)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
