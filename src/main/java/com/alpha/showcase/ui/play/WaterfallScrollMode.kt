/*
 * Lists waterfall scroll modes, each with an integer code.
 */
package com.alpha.showcase.ui.play

/**
 * 瀑布列滚动模式
 */
enum class WaterfallScrollMode(val value: Int) {
    IndependentLanes(0),
    GridScroll(1);

    companion object
}
