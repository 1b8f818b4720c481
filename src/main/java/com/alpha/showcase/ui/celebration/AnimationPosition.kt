package com.alpha.showcase.ui.celebration

/**
 * 动画位置枚举
 * 使用九宫格预定义位置
 */
enum class AnimationPosition {
    /** 顶部左侧 */
    TOP_START,

    /** 顶部居中 */
    TOP_CENTER,

    /** 顶部右侧 */
    TOP_END,

    /** 中间左侧 */
    CENTER_START,

    /** 中间居中 */
    CENTER,

    /** 中间右侧 */
    CENTER_END,

    /** 底部左侧 */
    BOTTOM_START,

    /** 底部居中 */
    BOTTOM_CENTER,

    /** 底部右侧 */
    BOTTOM_END,

    /** 全屏 */
    FULL_SCREEN
}
