/*
 * Turns a paging flow into lazy items and shows a staggered grid, a loader, or an empty or error
 * animation, depending on the item count and the refresh state. The grid part keeps one grid state
 * and one item lambda, which either a vertical or a horizontal grid uses. A looping effect moves
 * that state by itself, and user scrolling is off while the auto-scroll runs.
 */
package com.alpha.showcase.ui.play

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyHorizontalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.alpha.showcase.ui.view.DataNotFoundAnim
import com.alpha.showcase.ui.view.ProgressIndicator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive

/**
 * The waterfall mode (8): the items in [laneCount] staggered lanes, scrolling along [orientation]
 * (a [WaterfallOrientation] value) and, with [autoScroll], drifting on by itself at [scrollSpeed]
 * (1..10) while [parentActive].
 */
@Composable
fun PagingWaterfallLayout(
    pagingDataFlow: Flow<PagingData<Any>>,
    orientation: Int = WaterfallOrientation.Vertical.value,
    laneCount: Int = 3,
    autoScroll: Boolean = true,
    scrollSpeed: Int = 3,
    parentActive: Boolean = true,
) {
    // The lazy items are collected here so that the grid and the state checks below read the same
    // snapshot.
    val lazyPagingItems = pagingDataFlow.collectAsLazyPagingItems()
    val loadState = lazyPagingItems.loadState.refresh
    when {
        // The item count is checked first, so a refresh that runs while items are already loaded
        // keeps showing the grid instead of the loader.
        lazyPagingItems.itemCount > 0 -> PagingWaterfallContent(
            lazyPagingItems,
            WaterfallOrientation.fromValue(orientation),
            laneCount.coerceIn(2, 6),
            autoScroll,
            scrollSpeed.coerceIn(1, 10),
            parentActive,
        )
        loadState is LoadState.Loading -> ProgressIndicator()
        // An error without a message still shows the animation, with "Unknown error" as its text.
        loadState is LoadState.Error -> DataNotFoundAnim(loadState.error.localizedMessage ?: "Unknown error")
        loadState is LoadState.NotLoading -> DataNotFoundAnim()
    }
}

/**
 * Takes values that the caller has already clamped. For example, a lane count of 9 arrives as 6
 * and a speed of 0 arrives as 1.
 */
@Composable
private fun PagingWaterfallContent(
    lazyPagingItems: LazyPagingItems<Any>,
    orientation: WaterfallOrientation,
    laneCount: Int,
    autoScroll: Boolean,
    scrollSpeed: Int,
    parentActive: Boolean,
) {
    // The orientation branch below passes this single state to whichever grid it draws, so the
    // auto-scroll loop drives either one.
    val state = rememberLazyStaggeredGridState()
    // Drifts scrollSpeed px every frame-ish tick; at the end it starts over from the top.
    LaunchedEffect(autoScroll, scrollSpeed, parentActive) {
        // The effect restarts whenever one of its keys changes. If auto-scroll is off or the
        // parent is inactive, it ends at once and the grid stays where it is.
        while (isActive && autoScroll && parentActive) {
            // Each step is at least 16 ms. At speed 3 that is at most about 3 × 1000 / 16 ≈ 187 px
            // per second.
            delay(16)
            if (state.canScrollForward) {
                state.scrollBy(scrollSpeed.toFloat())
            } else {
                delay(3000)
                // The jump back to the first item is not animated.
                state.scrollToItem(0)
            }
        }
    }
    val spacing = 8.dp
    // Null entries, such as placeholders, draw nothing. The itemKey keys keep an item's slot
    // stable while pages load.
    val content: androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope.() -> Unit = {
        items(lazyPagingItems.itemCount, key = lazyPagingItems.itemKey()) { index ->
            lazyPagingItems[index]?.let { item ->
                // Lanes hold alternating tall and wide cells, so the lanes run out of step.
                val ratio = if (index % 3 == 0) 0.75f else 1.33f
                PagerItem(
                    Modifier
                        .aspectRatio(if (orientation == WaterfallOrientation.Vertical) ratio else 1f / ratio)
                        .clip(RoundedCornerShape(8.dp)),
                    item,
                    true,
                    false,
                    8,
                )
            }
        }
    }
    // A vertical grid gets a fixed number of columns and a horizontal grid gets the same number of
    // rows. In both, the cell aspect ratios set the length of each item along the scroll axis.
    if (orientation == WaterfallOrientation.Vertical) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(laneCount),
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(spacing),
            verticalItemSpacing = spacing,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            userScrollEnabled = !autoScroll,
            content = content,
        )
    } else {
        LazyHorizontalStaggeredGrid(
            rows = StaggeredGridCells.Fixed(laneCount),
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(spacing),
            horizontalItemSpacing = spacing,
            verticalArrangement = Arrangement.spacedBy(spacing),
            userScrollEnabled = !autoScroll,
            content = content,
        )
    }
}
