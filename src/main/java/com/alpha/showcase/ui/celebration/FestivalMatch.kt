/*
 * Decides whether a festival applies at a moment. matches applies the locale, UTC-offset and hour
 * gates in turn and returns false on the first that fails, then defers to isInDateRange for the
 * day window.
 */
package com.alpha.showcase.ui.celebration

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

fun FestivalConfig.matches(
    calendar: Calendar = Calendar.getInstance(),
    locale: Locale = Locale.getDefault(),
    timeZone: TimeZone = TimeZone.getDefault(),
): Boolean {
    if (locales.isNotEmpty()) {
        val lang = locale.language.lowercase()
        // A locale with no country gives "zh_", which still passes through the bare language
        // check.
        val langCountry = "${lang}_${locale.country.lowercase()}"
        if (locales.none { it.lowercase() == lang || it.lowercase() == langCountry }) return false
    }
    if (timezoneOffsetRange != null) {
        // rawOffset ignores daylight saving, and integer division truncates: +5:30 gives 19800000
        // / 3600000 = 5.
        val offsetHours = timeZone.rawOffset / (1000 * 60 * 60)
        if (!timezoneOffsetRange.contains(offsetHours)) return false
    }
    if (activeHours.isNotEmpty()) {
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        // Both ends count, so HourRange(18, 23) admits hours 18 through 23.
        if (activeHours.none { hourRange -> currentHour in hourRange.first..hourRange.last }) {
            return false
        }
    }
    return isInDateRange(calendar)
}

fun FestivalConfig.isInDateRange(calendar: Calendar): Boolean {
    val effectiveYear = year ?: calendar.get(Calendar.YEAR)
    // Without a year, the window recurs every year in the calendar's own year.
    if (year != null && calendar.get(Calendar.YEAR) != year) return false
    // Both bounds use the same year, so a window whose end month precedes its start month matches
    // no date.
    val start = GregorianCalendar(effectiveYear, startMonth, startDay).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    // Exclusive end: midnight at the start of the day after endDay
    val end = GregorianCalendar(effectiveYear, endMonth, endDay + 1).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return !calendar.before(start) && calendar.before(end)
}
