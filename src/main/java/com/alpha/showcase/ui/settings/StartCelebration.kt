package com.alpha.showcase.ui.settings

import com.alpha.showcase.ui.celebration.CelebrationEvents

/**
 * Suspends until CelebrationEvents.emitLogoClick returns, so callers need a coroutine.
 */
internal suspend fun startCelebration() {
    CelebrationEvents.emitLogoClick()
}
