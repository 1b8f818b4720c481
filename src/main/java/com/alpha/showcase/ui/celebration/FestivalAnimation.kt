/*
 * Holds one animation resource with its weight, iteration count, positions and optional size
 * fraction.
 */
package com.alpha.showcase.ui.celebration

data class FestivalAnimation(
    val resId: Int,
    val weight: Int = 1,
    val iterations: Int = 1,
    val positions: List<AnimationPosition> = listOf(AnimationPosition.FULL_SCREEN),
    val sizeFraction: Float? = null,
)
