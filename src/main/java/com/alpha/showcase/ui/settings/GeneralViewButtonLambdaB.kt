package com.alpha.showcase.ui.settings

import a1.e_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import com.alpha.showcase.ResourceIds

internal object GeneralViewButtonLambdaB {
  /**
   * Draws dismissLabel as plain text; buttonScope is never read.
   */
  fun drawButtonLabelB(buttonScope: g2_2, m: m_2, frame: Int) {
    // Only m.K() runs when frame and 0x11 equals 0x10 and m.h() is true; any frame with bit 0x01
    // set always draws.
    if (frame and 0x11 == 0x10 && m.h()) {
      m.K()
      return
    }
    if (w_2.L()) {
      w_2.U(
        -2001362400,
        frame,
        -1,
        "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-2001362400.<anonymous> (GeneralView.kt:392)",
      )
    }
    TextKt.c(
      e_2.a(ResourceIds.dismissLabel, m, 0),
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
