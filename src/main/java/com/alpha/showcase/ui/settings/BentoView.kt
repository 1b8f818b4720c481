/*
 * Lets the user choose a bento layout by swiping a pager of phone-shaped previews or tapping dot
 * indicators, and edit the display mode and update interval. BentoStylePreview keeps the pager and
 * the selectedStyle argument in sync both ways. One effect scrolls the pager when the argument
 * changes, and a flow over currentPage reports swipes back through onStyleSelected. A flag raised
 * around code-driven scrolls stops those scrolls from being reported as choices. BentoView routes
 * every control to onSet under a string key, and the style dropdown and the pager write the same
 * key.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alpha.showcase.R
import com.alpha.showcase.preference.datastore.Settings
import com.alpha.showcase.ui.play.bentoLayoutInfos
import com.alpha.showcase.ui.play.bentoStyleOptions
import com.alpha.showcase.ui.preference.SelectPreferenceItem
import com.alpha.showcase.ui.preference.SliderPreferenceItem

import d0.b0_2
import d0.k_2
import d0.v_2
import d0.y_2

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import z.c_2

@Composable
fun BentoStylePreview(
    selectedStyle: Int,
    onStyleSelected: (Int) -> Unit
) {
    val windowSize = androidx.compose.ui.platform.LocalWindowInfo.current.containerSize
    // Longer side over shorter side, so the preview keeps a portrait shape in either orientation,
    // e.g. 1080x2400 gives about 2.22.
    val actualScreenRatio = run {
        val widthPx = windowSize.width
        val heightPx = windowSize.height
        val max = kotlin.math.max(widthPx, heightPx)
        val min = kotlin.math.min(widthPx, heightPx)
        max.toFloat() / min
    }
    // Clamps a saved index outside the layout list so the pager opens on a real page, e.g. 9 with
    // four layouts becomes 3 and -1 becomes 0.
    val savedIndex = selectedStyle.coerceIn(0, bentoLayoutInfos().size - 1)
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(
        initialPage = savedIndex,
        pageCount = { bentoLayoutInfos().size }
    )
    val scope = rememberCoroutineScope()
    // Set while the pager is moved by code, so that scroll is not reported as a user selection
    var isProgrammaticScroll by remember { androidx.compose.runtime.mutableStateOf(false) }
    // Lets the long-lived collector below read the newest selectedStyle without being restarted on
    // every recomposition.
    val currentSelectedStyle by rememberUpdatedState(selectedStyle)

    // Re-runs whenever the parent passes a new style; a change mid-animation cancels this run, and
    // the finally block still lowers the flag.
    androidx.compose.runtime.LaunchedEffect(selectedStyle) {
        val targetPage = selectedStyle.coerceIn(0, bentoLayoutInfos().size - 1)
        if (pagerState.currentPage != targetPage) {
            isProgrammaticScroll = true
            try {
                pagerState.animateScrollToPage(targetPage)
            } finally {
                isProgrammaticScroll = false
            }
        }
    }

    // Keyed on pagerState, so one collector lives as long as the pager; skipping the page the
    // parent already holds avoids echoing its own value back.
    androidx.compose.runtime.LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collectLatest { page ->
            if (page != currentSelectedStyle && !isProgrammaticScroll) {
                onStyleSelected(page)
            } }
    }
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
        androidx.compose.foundation.layout.Row(modifier = Modifier.fillMaxWidth()) {
            // Spacers on both sides center the phone preview
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(0.15f))
            // Miniature phone preview
            androidx.compose.foundation.pager.HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .weight(0.7f)
                    .aspectRatio(actualScreenRatio)
                    .padding(12.dp)
            ) { page ->
                PhoneWallPreview(
                    styleIndex = page,
                    colorScheme = MediaColorScheme(),
                    bleed = true,
                    loading = false,
                    bottomPadding = 0.dp,
                    topPadding = 0.dp
                )
            }

            androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(0.15f))
        }

        // Page indicators
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(4.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // One dot per layout; the current page's dot is drawn larger and in the primary color.
            repeat(bentoLayoutInfos().size) { index ->
                val isSelected = index == pagerState.currentPage
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .size(if (isSelected) 8.dp else 6.dp)
                        .clip(androidx.compose.foundation.shape.CircleShape)
                        .background(
                            if (isSelected) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.b0().copy(alpha = 0.3f)
                            }
                        )
                        .clickable {
                            // Animate pager to selected page
                            scope.launch {
                                // The flag hides the intermediate pages from the collector, and
                                // the choice is reported once after the animation ends; if the
                                // animation is cancelled, the exception skips onStyleSelected.
                                isProgrammaticScroll = true
                                try {
                                    pagerState.animateScrollToPage(index)
                                } finally {
                                    isProgrammaticScroll = false
                                }
                                onStyleSelected(index)
                            }
                        }
                )
            }
        }
    }
}

@Composable
fun BentoView(
    bentoMode: Settings.BentoMode,
    onSet: (key: String, value: Any) -> Unit
) {
    val icons = c_2.b_2.a
    // The current value is shown as an index paired with a 1-based label, e.g. bentoStyle 0 shows
    // "Style 1"; only the index is written back.
    SelectPreferenceItem(
        k_2.a(icons),
        bentoMode.bentoStyle to "Style ${bentoMode.bentoStyle + 1}",
        stringResource(R.string.bento_style),
        bentoStyleOptions()
    ) {
        onSet("BentoStyle", it.first)
    }

    // Writes the same key as the dropdown, so the new bentoStyle coming back from the parent moves
    // both controls.
    BentoStylePreview(bentoMode.bentoStyle) {
        onSet("BentoStyle", it)
    }

    // Only the Standard key gets the first icon; any other stored key, known or not, gets the
    // second.
    val displayModeIcon = if (bentoMode.displayMode == DisplayMode.Standard.key) v_2.a(icons) else y_2.a(icons)
    SelectPreferenceItem(
        displayModeIcon,
        DisplayMode.fromKey(bentoMode.displayMode).asPair(),
        stringResource(R.string.display_mode),
        listOf(DisplayMode.Standard.asPair(), DisplayMode.Alternate.asPair())
    ) { displayMode ->
        onSet("DisplayMode", displayMode.first)
    }

    SliderPreferenceItem(
        b0_2.a(icons),
        title = stringResource(R.string.realtime_update_interval),
        value = bentoMode.interval.takeIf { it > 0 } ?: 5,
        valueRange = 1f..60f,
        summary = stringResource(R.string.realtime_update_interval_summary),
        onValueChange = { onSet("Interval", it) }
    )
}
