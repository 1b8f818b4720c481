package com.alpha.showcase.ui.play.filter

enum class DateFilterType {
    NONE,           // 不按日期过滤
    TODAY,          // 今天
    YESTERDAY,      // 昨天
    LAST_WEEK,      // 前一周
    LAST_MONTH,     // 最近一个月
    LAST_YEAR,      // 最近一年
    /**
     * This value carries no start or end dates itself.
     */
    CUSTOM_RANGE    // 自定义范围
}
