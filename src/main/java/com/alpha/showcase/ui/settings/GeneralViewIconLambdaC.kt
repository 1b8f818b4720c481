package com.alpha.showcase.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.R
import com.alpha.showcase.ui.view.TextTitleLarge

internal object GeneralViewIconLambdaC {
  /**
   * Shows R.string.thirdDialogTitle through TextTitleLarge.
   */
  fun drawIconC(m: Composer, frame: Int) {
    // The title is drawn unless the low two bits of frame equal 2 and m.skipping is true; in that case
    // only m.skipToGroupEnd() runs.
    if (frame and 0x3 != 0x2 || !m.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -951775561,
          frame,
          -1,
          "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-951775561.<anonymous> (GeneralView.kt:464)",
        )
      }
      val content: @Composable () -> Unit = { TextTitleLarge(stringResource(R.string.thirdDialogTitle)) }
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
