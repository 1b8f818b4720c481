package com.alpha.showcase.ui.settings

import com.alpha.showcase.R

/**
 * A display mode of the play screen: the Settings' showcaseMode value and its title.
 */
class ShowcaseMode(value: Int, label: String, resId: Int) : SettingOption(value, label, resId) {
    val title: Int get() = resId
}

/** The modes the play screen pages through, in id order (the ids getModeSettings knows). */
val showcaseModes: List<ShowcaseMode> = listOf(
    ShowcaseMode(0, "Slide", R.string.mode_slide),
    ShowcaseMode(1, "FrameWall", R.string.mode_frame_wall),
    ShowcaseMode(2, "Fade", R.string.mode_fade),
    ShowcaseMode(5, "Calendar", R.string.mode_calendar),
    ShowcaseMode(6, "Bento", R.string.mode_bento),
    ShowcaseMode(7, "Carousel", R.string.mode_carousel),
    ShowcaseMode(8, "Waterfall", R.string.mode_waterfall),
)

/** The mode's name for event logs; an unknown mode plays as the slide mode. */
fun showcaseModeName(mode: Int): String =
    (showcaseModes.firstOrNull { it.value == mode } ?: showcaseModes.first()).label
