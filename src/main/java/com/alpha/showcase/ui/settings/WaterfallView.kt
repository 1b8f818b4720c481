/*
 * Shows the waterfall-mode settings as three controls and reports each change through onSet as a
 * string key plus a value. The orientation choice always appears. The lane-count slider picks its
 * title and icon by whether orientation is 0. The scroll-speed slider appears only while
 * autoScroll is true. The controls never write to mode themselves, so the caller must update it.
 */
package com.alpha.showcase.ui.settings

import a1.e_2

import androidx.compose.runtime.Composable

import com.alpha.showcase.ResourceIds
import com.alpha.showcase.preference.datastore.Settings
import com.alpha.showcase.ui.preference.CheckItem
import com.alpha.showcase.ui.preference.SlideItem

import d0.a1_2
import d0.q0_2
import d0.z0_2

import z.c_2

/**
 * 瀑布流模式设置
 */
@Composable
fun WaterfallView(
    mode: Settings.WaterfallMode,
    onSet: (String, Any) -> Unit,
) {
    // fromValue maps the stored orientation to the pre-selected option, and only the pair's first
    // element is sent on change.
    CheckItem(
        icon = if (mode.orientation == 0) {
            z0_2.a(c_2.b_2.a)
        } else {
            a1_2.a(c_2.b_2.a)
        },
        default = WaterfallOrientationOption.fromValue(mode.orientation).toPair(),
        title = e_2.a(ResourceIds.waterfall_orientation),
        values = listOf(
            WaterfallOrientationOption.Vertical.toPair(),
            WaterfallOrientationOption.Horizontal.toPair(),
        ),
        onCheck = { onSet("WaterfallOrientation", it.first) },
    )
    // A stored laneCount of 9 shows as 6 until the slider moves.
    SlideItem(
        icon = if (mode.orientation == 0) {
            z0_2.a(c_2.b_2.a)
        } else {
            a1_2.a(c_2.b_2.a)
        },
        title = if (mode.orientation == 0) {
            e_2.a(ResourceIds.waterfall_column_count)
        } else {
            e_2.a(ResourceIds.waterfall_row_count)
        },
        default = mode.laneCount.coerceIn(2, 6),
        values = 2f..6f,
        suffix = e_2.a(ResourceIds.waterfall_lane_count_suffix),
        // 2..6 分为 3 个中间刻度
        steps = 3,
        onSet = { onSet("WaterfallLaneCount", it) },
    )
    // scrollSpeed is clamped to 1..10 the same way.
    if (mode.autoScroll) {
        SlideItem(
            icon = q0_2.a(c_2.b_2.a),
            title = e_2.a(ResourceIds.waterfall_scroll_speed),
            default = mode.scrollSpeed.coerceIn(1, 10),
            values = 1f..10f,
            suffix = e_2.a(ResourceIds.waterfall_scroll_speed_suffix),
            steps = 1,
            onSet = { onSet("WaterfallScrollSpeed", it) },
        )
    }
}
