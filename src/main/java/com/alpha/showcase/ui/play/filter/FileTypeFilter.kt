package com.alpha.showcase.ui.play.filter

enum class FileTypeFilter {
    ALL,        // 全部文件
    DEFAULT,    // 默认
    IMAGE,      // 仅图片
    VIDEO,      // 仅视频
    AUDIO,      // 仅音频
    MEDIA,      // 媒体文件
    DOCUMENT,   // 文档类型
    /**
     * Holds no list of types itself, unlike the fixed categories above.
     */
    CUSTOM      // 自定义
}
