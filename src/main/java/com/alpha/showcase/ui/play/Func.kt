package com.alpha.showcase.ui.play

/**
 * Which actions the play screen's function layer offers, in its fixed order: close, style,
 * refresh, random.
 */
data class Func(
    val showClose: Boolean = false,
    val showStyle: Boolean = false,
    val showRefresh: Boolean = false,
    val showRandom: Boolean = false,
)
