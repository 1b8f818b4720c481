/*
 * Describes one festival: a day window whose months count from 0 as in Calendar, and an optional
 * fixed year. It also holds locale, UTC-offset and hour gates used by matches, plus animation and
 * time-card resources.
 */
package com.alpha.showcase.ui.celebration

import timerange.HourRange

data class FestivalConfig(
    val name: String,
    val year: Int? = null,
    val startMonth: Int,
    val startDay: Int,
    val endMonth: Int,
    val endDay: Int,
    val animations: List<FestivalAnimation> = emptyList(),
    val locales: List<String> = emptyList(),
    val timezoneOffsetRange: HourRange? = null,
    val activeHours: List<HourRange> = emptyList(),
    val minIntervalMinutes: Int = 1,
    val maxIntervalMinutes: Int = 8,
    val maxPlaysPerSession: Int = 0,
    val timeCardIconRes: Int? = null,
    val timeCardLottieResId: Int? = null,
)
