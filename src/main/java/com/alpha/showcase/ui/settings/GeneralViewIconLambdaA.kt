package com.alpha.showcase.ui.settings

import a1.e_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.view.AppTextKt

internal object GeneralViewIconLambdaA {
  /**
   * Shows ResourceIds.firstDialogTitle through TextTitleLarge.
   */
  fun drawIconA(m: m_2, frame: Int) {
    // Only m.K() runs when frame and 0x3 equals 2 and m.h() is true; otherwise the title is drawn.
    if (frame and 0x3 != 0x2 || !m.h()) {
      if (w_2.L()) {
        w_2.U(
          -1880154369,
          frame,
          -1,
          "com.alpha.showcase.ui.settings.ComposableSingletons\$GeneralViewKt.lambda\$-1880154369.<anonymous> (GeneralView.kt:368)",
        )
      }
      AppTextKt.TextTitleLarge(
        e_2.a(ResourceIds.firstDialogTitle, m, 0),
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
