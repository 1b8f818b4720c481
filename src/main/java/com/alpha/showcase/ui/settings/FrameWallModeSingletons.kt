/*
 * Exposes drawFrameWallContent as frameWallModeContent, keyed 147789554 like its w_2.U call.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.runtime.internal.g_2

object FrameWallModeSingletons {
  val frameWallModeContent = g_2.c(
    147789554,
    false,
    FrameWallModeLambda::drawFrameWallContent,
  )
}
