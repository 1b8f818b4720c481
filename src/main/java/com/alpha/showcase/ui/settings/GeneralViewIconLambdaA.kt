/*
 * Used by GeneralViewSingletons.iconLambdaA under key -1880154369, the number also passed to
 * traceEventStart. Unlike the button label functions, it takes no RowScope and tests the low two
 * bits of frame.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.R
import com.alpha.showcase.ui.view.TextTitleLarge

internal object GeneralViewIconLambdaA {
  /**
   * Shows R.string.firstDialogTitle through TextTitleLarge.
   */
  fun drawIconA(m: Composer, frame: Int) {
    // Only m.skipToGroupEnd() runs when frame and 0x3 equals 2 and m.skipping is true; otherwise the title is drawn.
    if (frame and 0x3 != 0x2 || !m.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -1880154369,
          frame,
          -1,
          "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-1880154369.<anonymous> (GeneralView.kt:368)",
        )
      }
      // Called right after the unchecked cast below, with m and 0.
      val content: @Composable () -> Unit = { TextTitleLarge(stringResource(R.string.firstDialogTitle)) }
      @Suppress("UNCHECKED_CAST")
      (content as (Composer, Int) -> Unit)(m, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Reached only on a skipping pass whose frame has low bits 2, e.g. frame 6; frame 7 gives 3
      // and draws.
      m.skipToGroupEnd()
    }
  }
}
