package com.alpha.showcase.ui.play.filter

enum class FileSizeFilterType {
    NONE,          // 不按大小过滤
    SMALLER,       // 小于指定大小
    LARGER,        // 大于指定大小
    /**
     * Holds no bounds itself; a range needs both a lower and an upper size.
     */
    RANGE          // 范围内
}
