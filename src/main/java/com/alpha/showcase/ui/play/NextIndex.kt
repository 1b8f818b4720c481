package com.alpha.showcase.ui.play

import kotlin.random.Random

/**
 * A random cell index in 0 until [size] other than [previous], so the wall and the bento grid
 * never swap the same cell twice in a row; a single cell gives 0.
 */
internal fun nextIndex(size: Int, previous: Int): Int {
    if (size <= 1) return 0
    val index = Random.nextInt(size - 1)
    return if (index >= previous) index + 1 else index
}
