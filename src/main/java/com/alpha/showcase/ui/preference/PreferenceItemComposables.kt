package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.g2_2
import androidx.compose.runtime.internal.g_2
import androidx.compose.runtime.m_2

/**
 * Each lambda is wrapped once here and then shared. Every key equals the one its object passes to
 * w_2.U, so change both together.
 */
object PreferenceItemComposables {

    private val emptyItemContent: (g2_2, m_2, Int) -> Unit = g_2.c(
        -245048519, false, EmptyItemContent
    )

    val emptyTextItemContent: (g2_2, m_2, Int) -> Unit = g_2.c(
        387121887, false, EmptyTextItemContent
    )

    val checkIconContent: (m_2, Int) -> Unit = g_2.c(
        -475967785, false, CheckIconContent
    )

    val arrowIconContent: (m_2, Int) -> Unit = g_2.c(-483041595, false, ArrowIconContent)

}
