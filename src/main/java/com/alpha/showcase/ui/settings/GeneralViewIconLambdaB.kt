package com.alpha.showcase.ui.settings

import a1.e_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.view.AppTextKt

internal object GeneralViewIconLambdaB {
  /**
   * Shows ResourceIds.secondDialogTitle through TextTitleLarge.
   */
  fun drawIconB(m: m_2, frame: Int) {
    // Only m.K() runs when the low two bits of frame equal 2 and m.h() is true; frame 6 qualifies,
    // frame 7 does not.
    if (frame and 0x3 != 0x2 || !m.h()) {
      if (w_2.L()) {
        w_2.U(
          -1010996298,
          frame,
          -1,
          "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-1010996298.<anonymous> (GeneralView.kt:396)",
        )
      }
      AppTextKt.TextTitleLarge(
        e_2.a(ResourceIds.secondDialogTitle, m, 0),
        null,
        0L,
        m,
        0,
        6,
      )
      if (w_2.L()) {
        w_2.T()
      }
    } else {
      m.K()
    }
  }
}
