/*
 * Renders a stream of paged items as a focusable grid, or a loader, error message or empty-state
 * view, depending on item count and refresh state. Once any item is loaded the grid stays on
 * screen, and a small spinner sits at its bottom-right corner while the next page appends. The
 * content builds a lazy grid state, passes it to a focus controller with fixed 320 by 180 dp
 * tiles, and draws each loaded item through PagerItem. An item is marked active when its index
 * matches the controller's focused index. While focus is enabled, a coroutine scrolls the grid one
 * item forward every durationMs and wraps to the start after the last loaded item.
 */
package com.alpha.showcase.ui.play

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.alpha.showcase.ui.view.DataNotFoundAnim
import com.alpha.showcase.ui.view.ProgressIndicator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive

@Composable
fun PagingGridLayout(
    pagingDataFlow: Flow<PagingData<Any>>,
    enabled: Boolean = false,
    durationMs: Long = 10_000,
    focusEnabled: Boolean = true,
    selectable: Boolean = false,
) {
    val lazyPagingItems = pagingDataFlow.collectAsLazyPagingItems()
    val loadState = lazyPagingItems.loadState.refresh

    when {
        // Item count is checked before refresh state, so a later refresh that is still loading or
        // has failed does not replace items already on screen.
        lazyPagingItems.itemCount > 0 -> {
            Box(modifier = Modifier.fillMaxSize()) {
                PagingGridLayoutContent(
                    items = lazyPagingItems,
                    enabled = enabled,
                    durationMs = durationMs,
                    focusEnabled = focusEnabled,
                    selectable = selectable,
                )

                val append = lazyPagingItems.loadState.append
                if (append is LoadState.Loading) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(16.dp)
                            .size(24.dp),
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
        // Reached only when nothing is loaded yet, so the full-screen loader shows just for the
        // first load.
        loadState is LoadState.Loading -> {
            ProgressIndicator()
        }
        loadState is LoadState.Error -> {
            val error = loadState.error
            // The fallback text covers exceptions that carry no message.
            DataNotFoundAnim(error.localizedMessage ?: "Unknown error")
        }
        // A finished refresh that produced no items shows the empty-state animation.
        loadState is LoadState.NotLoading && lazyPagingItems.itemCount == 0 -> {
            DataNotFoundAnim()
        }
        else -> {}
    }
}

@Composable
private fun PagingGridLayoutContent(
    items: LazyPagingItems<Any>,
    enabled: Boolean,
    durationMs: Long,
    focusEnabled: Boolean,
    selectable: Boolean,
) {
    val itemWidth = 320.dp
    val itemHeight = 180.dp
    val contentPadding = PaddingValues(32.dp)

    var focusedIndex by remember { mutableStateOf(0) }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        val gridState = rememberLazyGridState()
        // The ring thickness grows with the space given by BoxWithConstraints: a viewport 600 dp
        // tall gives 1800 dp.
        val gridLayout =
            rememberGridFocusController(
                gridStateOwner = gridState,
                itemWidth = itemWidth,
                itemHeight = itemHeight,
                ringThickness = maxHeight * 3,
                outerPadding = contentPadding,
                edgePadding = Arrangement.spacedBy(48.dp),
            )

        focusedIndex = gridLayout.currentIndex

        GridLayout(
            controller = gridLayout,
            modifier = Modifier.fillMaxSize(),
            itemCount = items.itemCount,
        ) { index ->
            val item = items[index]
            // Indexing LazyPagingItems returns null for placeholders, and nothing is drawn for
            // them; the same access also lets Paging know which items are near so it can load
            // more.
            if (item != null) {
                // Turning focusEnabled off clears the active state of every item, even when the
                // controller still reports a focused index.
                val isFocused = focusEnabled && gridLayout.focusedIndex.value == index
                PagerItem(
                    data = item,
                    isVisible = enabled,
                    isActive = isFocused,
                    editMode = selectable,
                )
            }
        }

        // Holds the item count read on the last tick, so appended pages lengthen the cycle.
        var itemCount by remember { mutableIntStateOf(0) }

        // Advances the grid by one item every durationMs while focus is enabled
        LaunchedEffect(focusEnabled) {
            // The effect is keyed only on focusEnabled, so toggling it restarts or stops the loop,
            // and false exits before the first delay.
            while (isActive && focusEnabled) {
                delay(durationMs)
                itemCount = items.itemCount
                if (itemCount > 0) {
                    // When the controller reports no focused item, the first visible item is used
                    // as the starting point.
                    val current = gridLayout.focusedIndex.value ?: gridState.firstVisibleItemIndex
                    // With 12 loaded items and current at 11, (11 + 1) % 12 gives 0, so the grid
                    // scrolls back to the start.
                    gridState.animateScrollToItem((current + 1) % itemCount)
                }
            }
        }
    }
}
