package com.alpha.showcase.ui.settings

import a1.e_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.view.AppTextKt

internal object GeneralViewIconLambdaC {
  /**
   * Shows ResourceIds.thirdDialogTitle through TextTitleLarge.
   */
  fun drawIconC(m: m_2, frame: Int) {
    // The title is drawn unless the low two bits of frame equal 2 and m.h() is true; in that case
    // only m.K() runs.
    if (frame and 0x3 != 0x2 || !m.h()) {
      if (w_2.L()) {
        w_2.U(
          -951775561,
          frame,
          -1,
          "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-951775561.<anonymous> (GeneralView.kt:464)",
        )
      }
      AppTextKt.TextTitleLarge(
        e_2.a(ResourceIds.thirdDialogTitle, m, 0),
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
