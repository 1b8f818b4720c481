/*
 * Shows a paged stream of items in a bento grid and, on a timer, swaps one tile at a time for the
 * next image item in the paged list. PagingBentoPlay collects the flow and chooses between the
 * grid, a loading spinner and the empty or error animation. PagingBentoPlayContent picks a layout
 * by index, waits until enough items are loaded, fills the tiles and then runs the swap loop.
 * Swapping begins once every tile's onComplete has brought the latch to zero, or after 30 seconds,
 * and runs only while parentActive is true.
 */
package com.alpha.showcase.ui.play

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.alpha.showcase.ui.view.ProgressIndicator
import com.alpha.showcase.ui.view.DataNotFoundAnim
import com.alpha.showcase.ui.play.flip.FlipAxis
import com.alpha.showcase.ui.play.flip.FlippableContent
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive

@Composable
fun PagingBentoPlay(layoutIndex: Int, interval: Long = 5000,
                    autoSwapImage: Boolean = false, pagingDataFlow: Flow<PagingData<Any>>, parentActive: Boolean = true,
                    clearImageItemWhenError: Boolean = false) {
    val lazyPagingItems = pagingDataFlow.collectAsLazyPagingItems()
    val loadState = lazyPagingItems.loadState.refresh
    // Once any item has loaded, the grid stays visible even if a later refresh fails; the
    // load-state branches only apply while the list is empty.
    if (lazyPagingItems.itemCount > 0) {
        Box(modifier = Modifier.fillMaxSize()) {
            PagingBentoPlayContent(
                layoutIndex, interval,
                autoSwapImage, lazyPagingItems, parentActive, clearImageItemWhenError
            )
            // An append in progress means the next page is being fetched, so a small spinner sits
            // over the grid's corner without hiding it.
            if (lazyPagingItems.loadState.append is LoadState.Loading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp)
                        .size(24.dp),
                    strokeWidth = 2.dp
                )
            }
        }
    } else when (loadState) {
        is LoadState.Loading -> ProgressIndicator()
        is LoadState.Error -> DataNotFoundAnim(loadState.error.localizedMessage ?: "Unknown error")
        is LoadState.NotLoading -> if (lazyPagingItems.itemCount == 0) {
            // The refresh finished with no items, so the empty animation is shown without a
            // message.
            DataNotFoundAnim()
        }
        else -> { }
    }
}

@Composable
private fun PagingBentoPlayContent(layoutIndex: Int, interval: Long,
                                   autoSwapImage: Boolean, lazyPagingItems: LazyPagingItems<Any>,
                                   parentActive: Boolean, clearImageItemWhenError: Boolean) {
    // Keyed on layoutIndex so the layout is rebuilt only when the index changes; any index outside
    // 0..6 falls back to the first layout.
    val bentoLayoutInfo = remember(layoutIndex) {
        when (layoutIndex) {
            0 -> BentoLayoutInfo(getLayoutOne())
            1 -> BentoLayoutInfo(getLayoutTwo())
            2 -> BentoLayoutInfo(getLayoutThree())
            3 -> BentoLayoutInfo(getLayoutFour())
            4 -> BentoLayoutInfo(getLayoutFive())
            5 -> BentoLayoutInfo(getLayoutSix())
            6 -> BentoLayoutInfo(getLayoutSeven())
            else -> BentoLayoutInfo(getLayoutOne())
        }
    }
    val requiredSize = bentoLayoutInfo.items.size
    val itemCount = lazyPagingItems.itemCount
    if (itemCount < requiredSize) {
        // Not enough items yet: touch the last one so paging loads more
        LaunchedEffect(itemCount) {
            if (itemCount > 0) {
                // The effect is keyed on itemCount, so each newly loaded page asks again until the
                // layout's tile count is reached.
                lazyPagingItems[itemCount - 1]
            }
        }
        ProgressIndicator()
        return
    }

    // Keyed only on layoutIndex, so later page loads never reseed the tiles; only the swap loop
    // edits them. For example, a 5-tile layout with only 3 image items loaded ends up with those 3
    // plus 2 random repeats.
    val currentDisplay = remember(layoutIndex) {
        val list = ArrayList<Any>()
        for (index in 0 until lazyPagingItems.itemCount) {
            val item = lazyPagingItems[index]
            if (item != null && item.isImageItem()) {
                list.add(item)
            }
            if (list.size >= requiredSize) {
                break
            }
        }
        // Fill the remaining slots with random repeats of the collected items
        while (list.size < requiredSize && list.isNotEmpty()) {
            list.add(list[Random.nextInt(list.size)])
        }
        list.toMutableStateList()
    }
    // Empty when no loaded item passes isImageItem.
    if (currentDisplay.isEmpty()) {
        DataNotFoundAnim()
        return
    }
    // Position in the paged list where the next swap candidate is searched for; it wraps to 0 at
    // the end.
    var nextFetchIndex by remember(layoutIndex) { mutableIntStateOf(requiredSize) }
    var startPlayCountDownLatch by remember { mutableIntStateOf(requiredSize) }
    // The modulo keeps the lookup in range even if the grid asks for more tiles than the list
    // holds.
    BentoGrid(bentoLayoutInfo, false) { index, _ ->
        FlippableContent(
            currentDisplay[index % currentDisplay.size],
            axis = if (Random.nextBoolean()) FlipAxis.Vertical else FlipAxis.Horizontal
        ) {
            PagerItem(
                Modifier, it, autoSwapImage, parentActive, 6, clearImageItemWhenError,
                onComplete = {
                    if (startPlayCountDownLatch > 0) {
                        startPlayCountDownLatch--
                    }
                }
            )
        }
    }
    // Tile that the next tick replaces.
    var preIndex by remember { mutableIntStateOf(Random.nextInt(requiredSize)) }

    // Start swapping after 30 seconds even if not every item has counted down
    LaunchedEffect(Unit) {
        delay(30000)
        if (startPlayCountDownLatch > 0) {
            startPlayCountDownLatch = 0
        }
    }

    // The loop restarts whenever the latch or parentActive changes, and it stops while
    // parentActive is false or the latch is above zero.
    LaunchedEffect(startPlayCountDownLatch, parentActive) {
        while (isActive && startPlayCountDownLatch <= 0 && parentActive) {
            // Intervals of 1 ms or less fall back to 5000 ms.
            delay(if (interval <= 1L) 5000L else interval)
            preIndex = IndexStateKt.nextIndex(requiredSize, preIndex)
            val baseListSize = lazyPagingItems.itemCount
            if (baseListSize > 0) {
                if (nextFetchIndex >= baseListSize) nextFetchIndex = 0
                // Scans at most baseListSize positions, wrapping around, and takes the first image
                // item. For example, with 10 items, nextFetchIndex 8, and items 8 and 9 not
                // images, it picks item 0 and leaves nextFetchIndex at 1.
                val newItem = (0 until baseListSize).firstNotNullOfOrNull {
                    if (nextFetchIndex >= baseListSize) nextFetchIndex = 0
                    val item = lazyPagingItems[nextFetchIndex]
                    nextFetchIndex = nextFetchIndex + 1
                    if (item?.isImageItem() == true) {
                        item
                    } else {
                        null
                    }
                }
                if (newItem != null) {
                    // Removing and then inserting at the same position keeps every other tile in
                    // its place.
                    currentDisplay.removeAt(preIndex)
                    currentDisplay.add(preIndex, newItem)
                }
                // Close to the end of the loaded items: request the next page
                if (nextFetchIndex >= baseListSize - 5 && baseListSize > 0) lazyPagingItems[baseListSize - 1]
            }
        }
    }
}
