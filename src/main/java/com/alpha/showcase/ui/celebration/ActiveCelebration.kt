package com.alpha.showcase.ui.celebration

/**
 * The celebration on screen: the animation CelebrationManager picked and where it plays.
 */
data class ActiveCelebration(
    val animation: FestivalAnimation,
    val position: AnimationPosition
)
