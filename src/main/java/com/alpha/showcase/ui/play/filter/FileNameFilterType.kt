package com.alpha.showcase.ui.play.filter

enum class FileNameFilterType {
    NONE,           // 不按文件名过滤
    CONTAINS,       // 包含指定字符串
    STARTS_WITH,    // 以指定字符串开头
    ENDS_WITH,      // 以指定字符串结尾
    /**
     * Like the other values, this carries no pattern; match text is not stored here.
     */
    REGEX          // 正则表达式
}
