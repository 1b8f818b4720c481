package com.alpha.showcase.ui.settings

import a1.e_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import com.alpha.showcase.ResourceIds

internal object GeneralViewButtonLambdaC {
  /**
   * Draws confirmLabel as plain text; buttonScope is never read.
   */
  fun drawButtonLabelC(buttonScope: g2_2, m: m_2, frame: Int) {
    // Returns early when bits 0x11 of frame are exactly 0x10 and m.h() is true; frame 0x30
    // qualifies, 0x31 does not.
    if (frame and 0x11 == 0x10 && m.h()) {
      m.K()
      return
    }
    if (w_2.L()) {
      w_2.U(
        -324701213,
        frame,
        -1,
        "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-324701213.<anonymous> (GeneralView.kt:451)",
      )
    }
    TextKt.c(
      e_2.a(ResourceIds.confirmLabel, m, 0),
      null,
      0L,
      0L,
      null,
      null,
      null,
      0L,
      null,
      null,
      0L,
      0,
      false,
      0,
      0,
      null,
      null,
      m,
      0,
      0,
      131070,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
