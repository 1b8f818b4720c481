/*
 * Collects paged data and, once any items exist, shows them as a row by col grid of flippable
 * frames; otherwise it shows a progress indicator or a not-found animation. The content composable
 * fills a snapshot list with image items, repeating ones it already has to cover every cell, then
 * marks itself initialized. Each cell's first completed item counts down a shared counter. When it
 * reaches zero and auto play is on, an animation style loops, swapping list entries for items from
 * nextFrameItem, which advances a shared cursor. The list, cursor and counter are remembered per
 * row and col, so a new grid size resets them.
 */
package com.alpha.showcase.ui.play

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.alpha.showcase.ui.play.flip.FlipAxis
import com.alpha.showcase.ui.play.flip.FlippableContent
import com.alpha.showcase.ui.view.DataNotFoundAnim
import com.alpha.showcase.ui.view.ProgressIndicator

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive

import kotlin.random.Random

/**
 * Shows paged frames as a row × column wall that flips its cells in and, with auto play, keeps replacing them.
 */
@Composable
fun PagingFrameWallLayout(
    row: Int,
    col: Int,
    pagingDataFlow: Flow<PagingData<Any>>,
    shuffle: Boolean = false,
    animateDuration: Long = 5000,
    enableAnimate: Boolean = false,
    enableAutoPlay: Boolean = true,
    enableControl: Boolean = false
) {
    val lazyPagingItems = pagingDataFlow.collectAsLazyPagingItems()

    val loadState = lazyPagingItems.loadState.refresh
    // Having items takes precedence over the refresh state, so a later refresh that is loading or
    // failing still shows the wall.
    when {
        lazyPagingItems.itemCount > 0 -> {
            PagingFrameWallContent(row, col, lazyPagingItems, shuffle, animateDuration, enableAnimate, enableAutoPlay, enableControl)
        }
        loadState is LoadState.Loading -> {
            ProgressIndicator()
        }
        loadState is LoadState.Error -> {
            DataNotFoundAnim(loadState.error.localizedMessage ?: "Unknown error")
        }
        // Finished loading with zero items shows the empty animation without a message.
        loadState is LoadState.NotLoading && lazyPagingItems.itemCount == 0 -> {
            DataNotFoundAnim()
        }
        else -> {

        }
    }
}

@Composable
private fun PagingFrameWallContent(
    row: Int,
    col: Int,
    lazyPagingItems: LazyPagingItems<Any>,
    random: Boolean,
    animateDuration: Long,
    enableAnimate: Boolean,
    enableAutoPlay: Boolean,
    enableControl: Boolean
){
    val totalCells = row * col
    // Cursor into the paging items, shared with nextFrameItem so replacements continue after the
    // items used to fill the grid.
    val nextIndex = remember(row, col) { mutableIntStateOf(0) }
    val currentShowFrameList = remember(row, col) { mutableListOf<Any>().toMutableStateList() }
    val initialized = remember(row, col) { mutableStateOf(false) }
    // Starts at one per cell; each cell's onComplete lowers it, never below zero, and auto play
    // waits for zero.
    val remainingFirstItem = remember(row, col) { mutableIntStateOf(totalCells) }
    // Keyed on itemCount so it reruns as pages arrive, but the initialized guard means the grid is
    // filled only once.
    LaunchedEffect(row, col, lazyPagingItems.itemCount) {
        if (initialized.value) return@LaunchedEffect
        val count = lazyPagingItems.itemCount
        if (count == 0) return@LaunchedEffect

        currentShowFrameList.clear()
        nextIndex.intValue = 0

        if (random) {
            // Visits indices in random order, skipping null placeholders and non-image items, and
            // stops once every cell has an item.
            for (idx in (0 until count).shuffled()) {
                val item = lazyPagingItems[idx]
                if (item == null || !item.isImageItem()) continue
                currentShowFrameList.add(item)
                if (currentShowFrameList.size >= totalCells) break
            }
            // The cursor is set to min(totalCells, count); for a 3 by 3 grid and 20 items it
            // becomes 9.
            nextIndex.intValue = totalCells.coerceAtMost(count)
        } else {
            for (idx in 0 until count) {
                val item = lazyPagingItems[idx]
                if (item != null && item.isImageItem()) {
                    currentShowFrameList.add(item)
                    if (currentShowFrameList.size >= totalCells) break
                }
            }
            // The cursor is set to the number of items taken, capped at count.
            nextIndex.intValue = currentShowFrameList.size.coerceAtMost(count)
        }

        // Fill missing cells if paging has fewer images
        while (currentShowFrameList.size < totalCells) {
            // coerceAtLeast(1) keeps nextInt from getting a zero bound. For example, 9 cells and 4
            // images add 5 random repeats, drawn from the list as it grows.
            val randomIndex = Random.nextInt(currentShowFrameList.size.coerceAtLeast(1))
            if (currentShowFrameList.isNotEmpty()) {
                currentShowFrameList.add(currentShowFrameList[randomIndex])
            } else {
                break
            }
        }

        // If no image was found, the flag stays false, so the next itemCount change retries the
        // fill.
        if (currentShowFrameList.isNotEmpty()) {
            initialized.value = true
        }
    }

    // Initialized is set only once an image item was found; until then the wall retries and
    // this indicator stays.
    if (!initialized.value || currentShowFrameList.size < totalCells) {
        ProgressIndicator()
        return
    }

    Column {
        for (i in 0 until row) {
            // Each row gets an equal share of the height, and each cell below gets an equal share
            // of the row's width.
            Row(Modifier.weight(1f / row)) {
                for (j in 0 until col) {
                    Column(Modifier.weight(1f / col).clipToBounds()) {
                        val itemVisible = remember(row, col, i, j) { mutableStateOf(false) }
                        // Stagger the appearance of each cell by its position in the grid.
                        LaunchedEffect(row, col, i, j) {
                            itemVisible.value = false
                            // Delay grows with i + j, so cells appear in a diagonal wave; cell (2,
                            // 3) shows after 300 ms.
                            delay((i + j) * 60L)
                            itemVisible.value = true
                        }
                        AnimatedVisibility(
                            visible = itemVisible.value,
                            enter = fadeIn(spring(1f, 10000f)) + scaleIn(spring(1f, 10000f), initialScale = 0.6f)
                        ) {
                            // The flip axis is picked at random each time this composes.
                            FlippableContent(
                                currentShowFrameList[i * col + j],
                                axis = if (Random.nextBoolean()) FlipAxis.Vertical else FlipAxis.Horizontal
                            ) { frame ->
                                PagerItem(
                                    Modifier.padding(2.dp),
                                    frame,
                                    enableAnimate,
                                    mode = 1,
                                    editMode = enableControl,
                                    onComplete = {
                                        if (remainingFirstItem.intValue > 0) {
                                            remainingFirstItem.intValue = remainingFirstItem.intValue - 1
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Nothing in this code changes the style from 1, so style 1 is the one that runs.
    val animateStyle = remember { mutableIntStateOf(1) }
    // Auto play starts once every cell has counted down its first item.
    if (remainingFirstItem.intValue <= 0 && enableAutoPlay) {
        when (animateStyle.intValue) {
            0 -> {
                // Non-positive durations fall back to 5000 ms.
                val duration = if (animateDuration > 0L) animateDuration else 5000L
                PagingAnimateStyle0(row, col, currentShowFrameList, duration) { nextFrameItem(lazyPagingItems, random, nextIndex) }
            }
            1 -> {
                val duration = if (animateDuration > 0L) animateDuration else 5000L
                PagingAnimateStyle1(row, col, currentShowFrameList, duration) { nextFrameItem(lazyPagingItems, random, nextIndex) }
            }
            else -> {}
        }
    }
}

@Composable
private fun PagingAnimateStyle0(
    row: Int,
    column: Int,
    frameList: SnapshotStateList<Any>,
    animateDuration: Long,
    fetchNext: () -> Any
) {
    val preIndex = remember { mutableIntStateOf(Random.nextInt(frameList.size)) }
    LaunchedEffect(Unit) {
        delay(animateDuration)
        while (isActive) {
            // About one cell in ten is replaced per round, plus one: 9 cells give 1 replacement
            // and 20 cells give 3.
            val replacements = ((row * column) / 10) + 1
            var i = 0
            while (i < replacements) {
                preIndex.intValue = IndexStateKt.nextIndex(frameList.size, preIndex.intValue)
                // Removing and then inserting at the same index keeps the list size and the
                // mapping of index i * col + j to a cell.
                frameList.removeAt(preIndex.intValue)
                frameList.add(preIndex.intValue, fetchNext())
                delay(2000)
                i++
            }
            delay(animateDuration)
        }
    }
}

@Composable
private fun PagingAnimateStyle1(
    row: Int,
    column: Int,
    frameList: SnapshotStateList<Any>,
    animateDuration: Long,
    fetchNext: () -> Any
) {
    val preIndex = remember { mutableIntStateOf(Random.nextInt(column)) }
    LaunchedEffect(Unit) {
        delay(animateDuration)
        while (isActive) {
            var r = 0
            while (r < row) {
                // Replaces one cell per row, shifting one column per row. With 4 columns, preIndex
                // 1 and r 2, the index is 8 + 3 = 11. The modulo by list size keeps the index in
                // range.
                val flatIndex = (column * r + ((preIndex.intValue + r) % column)) % frameList.size
                frameList.removeAt(flatIndex)
                frameList.add(flatIndex, fetchNext())
                delay(2000)
                r++
            }
            delay(animateDuration)
            // After each sweep the starting column moves right by one, wrapping to 0 after the
            // last column.
            preIndex.intValue = if (preIndex.intValue >= (column - 1)) 0 else preIndex.intValue + 1
        }
    }
}

private fun nextFrameItem(
    items: LazyPagingItems<Any>,
    shuffle: Boolean,
    cursor: MutableIntState
): Any {
    // With no items, Unit is returned as the frame.
    val total = items.itemCount
    if (total == 0) {
        return Unit
    }
    var attempts = 0
    // Bounded by total attempts, so a run of non-image items cannot loop forever.
    while (attempts < total) {
        if (cursor.intValue >= total) {
            // Past the end, the cursor wraps to a random index in shuffle mode or to 0 otherwise.
            cursor.intValue = if (shuffle) Random.nextInt(total) else 0
        }

        val item = items[cursor.intValue]
        // The cursor advances before the check, so a skipped item is not revisited on the next
        // call.
        cursor.intValue++
        attempts++
        if (item != null && item.isImageItem()) {
            return item
        }
    }
    // If no image was found in total attempts, the first item is used, or Unit if it is still a
    // placeholder.
    return items[0] ?: Unit // if all items are invalid
}
