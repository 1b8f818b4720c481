/*
 * Lists waterfall scroll directions with integer codes for storage.
 */
package com.alpha.showcase.ui.play

/**
 * 瀑布流滚动方向
 */
enum class WaterfallOrientation(val value: Int) {
    Vertical(0),   // 垂直滚动（默认）
    Horizontal(1); // 水平滚动

    companion object {
        /**
         * Any code other than 0 or 1, such as 5, maps to Vertical instead of failing.
         */
        fun fromValue(value: Int): WaterfallOrientation {
            return when (value) {
                0 -> Vertical
                1 -> Horizontal
                else -> Vertical
            }
        }
    }
}
