package com.alpha.showcase.ui.ai

import androidx.compose.animation.e_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.runtime.internal.g_2
import androidx.compose.runtime.m_2

/**
 * Each lambda is wrapped once with the same key its invoke passes to w_2.U, e.g. -2011658871 for
 * StyledButtonLambda; change both together or they stop matching.
 */
object AIGeneratorDialogSingletons {
    val closeIconLambda: Function2<m_2, Int, Any?> = g_2.c(493797090, false, CloseIconLambda)
    val iconButtonLambda: Function3<g2_2, m_2, Int, Any?> = g_2.c(-820724096, false, IconButtonLambda)
    val progressButtonLambda: Function3<g2_2, m_2, Int, Any?> = g_2.c(-201803159, false, ProgressButtonLambda)
    val plainButtonTextLambda: Function3<g2_2, m_2, Int, Any?> = g_2.c(999338184, false, PlainButtonTextLambda)
    val styledButtonLambda: Function3<g2_2, m_2, Int, Any?> = g_2.c(-2011658871, false, StyledButtonLambda)
    val animatedVisibilityLambda: Function3<e_2, m_2, Int, Any?> = g_2.c(-34352738, false, AnimatedVisibilityLambda)
}
