/*
 * Keeps a fixed, ordered list of festival configurations and answers which one applies at a given
 * moment. Both lookups walk the same list and return the first hit, so list order settles
 * overlaps. findFestival runs the full matches check but only on entries with animations.
 * findDisplayFestival checks the date window alone and needs a time-card resource.
 */
package com.alpha.showcase.ui.celebration

import com.alpha.showcase.DrawableIds
import com.alpha.showcase.StringIds
import timerange.HourRange
import java.util.Calendar

object FestivalCatalog {
    // Searched in list order; the first match is returned
    private val festivals = listOf(
        createSpringFestival(),
        createNewYear(),
        createValentinesDay(),
        createMidAutumn(),
        createHalloween(),
        createThanksgiving(),
        createChristmas(),
    )

    /**
     * Only the spring entry has animations, so this returns either it or null. Locale and time
     * zone come from the device defaults inside matches, and only the hour is read from calendar.
     */
    fun findFestival(calendar: Calendar = Calendar.getInstance()): FestivalConfig? {
        return festivals.firstOrNull { festival ->
            festival.animations.isNotEmpty() && festival.matches(calendar)
        }
    }

    /**
     * Locale, offset and hour limits are skipped here, so limited entries still show on every
     * device during their window. On 14 February 2026 the spring entry wins over Valentine's Day
     * because it comes first.
     */
    fun findDisplayFestival(calendar: Calendar = Calendar.getInstance()): FestivalConfig? {
        return festivals.firstOrNull { festival ->
            festival.isInDateRange(calendar)
                && (festival.timeCardIconRes != null || festival.timeCardLottieResId != null)
        }
    }

    /**
     * Months count from 0 as in Calendar, so 11 is December; with no year this recurs on 24 and 25
     * December every year.
     */
    private fun createChristmas(): FestivalConfig {
        return FestivalConfig(
            name = "Christmas", startMonth = 11, startDay = 24, endMonth = 11, endDay = 25,
            maxPlaysPerSession = 0,
            timeCardIconRes = DrawableIds.christmasIcon,
        )
    }

    /**
     * Month 9 is October; the single day 31 October recurs yearly.
     */
    private fun createHalloween(): FestivalConfig {
        return FestivalConfig(
            name = "Halloween", startMonth = 9, startDay = 31, endMonth = 9, endDay = 31,
            maxPlaysPerSession = 0,
            timeCardIconRes = DrawableIds.halloweenIcon,
        )
    }

    /**
     * Month 8 is September, so this covers 24 to 26 September 2026 only.
     */
    private fun createMidAutumn(): FestivalConfig {
        return FestivalConfig(
            name = "中秋节 2026",
            year = 2026,
            startMonth = 8,
            startDay = 24,
            endMonth = 8,
            endDay = 26,
            locales = listOf("zh", "zh_cn", "zh_tw", "zh_hk"),
            timezoneOffsetRange = HourRange(5, 12),
            maxPlaysPerSession = 0,
            timeCardIconRes = DrawableIds.midAutumnIcon,
        )
    }

    private fun createNewYear(): FestivalConfig {
        return FestivalConfig(
            name = "New Year", startMonth = 0, startDay = 1, endMonth = 0, endDay = 1,
            maxPlaysPerSession = 0,
            timeCardIconRes = DrawableIds.newYearIcon,
            timeCardLottieResId = StringIds.newYearLottie,
        )
    }

    /**
     * Month 1 is February, so this covers 11 to 22 February 2026; both interval fields are 1.
     */
    private fun createSpringFestival(): FestivalConfig {
        return FestivalConfig(
            name = "春节 2026",
            year = 2026,
            startMonth = 1,
            startDay = 11,
            endMonth = 1,
            endDay = 22,
            locales = listOf("zh", "zh_cn", "zh_tw", "zh_hk"),
            timezoneOffsetRange = HourRange(5, 12),
            activeHours = listOf(HourRange(0, 2), HourRange(8, 14), HourRange(18, 23)),
            minIntervalMinutes = 1,
            maxIntervalMinutes = 1,
            maxPlaysPerSession = 0,
            timeCardIconRes = DrawableIds.springFestivalIcon,
            timeCardLottieResId = StringIds.springTimeCardLottie,
            animations = listOf(
                FestivalAnimation(
                    StringIds.springBottomStartLottie,
                    2,
                    5,
                    listOf(AnimationPosition.BOTTOM_START),
                    sizeFraction = 0.3f
                ),
                FestivalAnimation(
                    StringIds.springTopEndLottie,
                    3,
                    5,
                    listOf(AnimationPosition.TOP_END),
                    sizeFraction = 0.3f
                ),
                FestivalAnimation(StringIds.newYearLottie, 2, 3),
                FestivalAnimation(StringIds.springFullScreenLottie, 2, 3),
                FestivalAnimation(StringIds.springSecondFullScreenLottie, 1, 3),
                FestivalAnimation(StringIds.springThirdFullScreenLottie, 2, 3),
            ),
        )
    }

    /**
     * Month 10 is November: only 26 November 2026, limited to English locales in findFestival.
     */
    private fun createThanksgiving(): FestivalConfig {
        return FestivalConfig(
            name = "Thanksgiving 2026",
            year = 2026,
            startMonth = 10,
            startDay = 26,
            endMonth = 10,
            endDay = 26,
            locales = listOf("en", "en_us"),
            maxPlaysPerSession = 0,
            timeCardIconRes = DrawableIds.thanksgivingIcon,
        )
    }

    /**
     * In 2026 this day lies inside the spring window, which is listed earlier.
     */
    private fun createValentinesDay(): FestivalConfig {
        return FestivalConfig(
            name = "Valentine's Day", startMonth = 1, startDay = 14, endMonth = 1, endDay = 14,
            maxPlaysPerSession = 0,
            timeCardIconRes = DrawableIds.valentineIcon,
            timeCardLottieResId = StringIds.valentineLottie,
        )
    }
}
