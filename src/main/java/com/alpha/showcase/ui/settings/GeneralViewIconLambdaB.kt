package com.alpha.showcase.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.R
import com.alpha.showcase.ui.view.TextTitleLarge

internal object GeneralViewIconLambdaB {
  /**
   * Shows R.string.secondDialogTitle through TextTitleLarge.
   */
  fun drawIconB(m: Composer, frame: Int) {
    // Only m.skipToGroupEnd() runs when the low two bits of frame equal 2 and m.skipping is true; frame 6 qualifies,
    // frame 7 does not.
    if (frame and 0x3 != 0x2 || !m.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -1010996298,
          frame,
          -1,
          "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-1010996298.<anonymous> (GeneralView.kt:396)",
        )
      }
      val content: @Composable () -> Unit = { TextTitleLarge(stringResource(R.string.secondDialogTitle)) }
      @Suppress("UNCHECKED_CAST")
      (content as (Composer, Int) -> Unit)(m, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      m.skipToGroupEnd()
    }
  }
}
