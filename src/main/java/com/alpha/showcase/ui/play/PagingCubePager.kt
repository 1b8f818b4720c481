/*
 * Shows a paged feed as a horizontal pager whose pages turn like the faces of a cube, with
 * playback driven by a PlayController. PagingCubePager collects the flow and picks between the
 * pager, a loading indicator and an empty or error animation. PagingCubePagerContent keeps the
 * pager and the controller's pageIndex in step both ways: controller changes animate the pager,
 * and swipes are reported back with setPage. Playback starts paused, pauses while swiping, and
 * resumes only once the current page reports through onComplete into loadedPages. A timeout marks
 * a stuck page loaded and moves on, and D-pad and Enter keys drive navigation and the metadata
 * overlay.
 */
package com.alpha.showcase.ui.play

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.alpha.showcase.ui.play.flip.rawPageOffset
import com.alpha.showcase.ui.view.DataNotFoundAnim
import com.alpha.showcase.ui.view.ProgressIndicator
import com.alpha.showcase.utils.DeviceInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.min

@Composable
fun PagingCubePager(
    pagingDataFlow: Flow<PagingData<Any>>,
    playController: PlayController,
    isPageActive: Boolean = false,
    modifier: Modifier = Modifier,
    editMode: Boolean = false,
    parentActive: Boolean = true
) {
    val lazyPagingItems = pagingDataFlow.collectAsLazyPagingItems()

    // Handle loading and error states
    val loadState = lazyPagingItems.loadState.refresh

    // Once any item exists, the pager is shown even while a refresh is loading or has failed, so
    // the empty-state branch is reached only with zero items.
    if (lazyPagingItems.itemCount > 0) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            PagingCubePagerContent(
                lazyPagingItems = lazyPagingItems,
                playController = playController,
                isPageActive = isPageActive,
                editMode = editMode,
                parentActive = parentActive
            )

            // Show subtle loading indicator at the bottom if appending items
            if (lazyPagingItems.loadState.append is LoadState.Loading) {
                // Drawn over the pager in the bottom-end corner, and only while more pages are
                // being appended.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp)
                        .size(24.dp),
                    strokeWidth = 2.dp
                )
            }
        }
    } else {
        // With no items, a refresh in progress shows the indicator, and an error shows its
        // localized message or a fallback text.
        when (loadState) {
            is LoadState.Loading -> ProgressIndicator()
            is LoadState.Error -> DataNotFoundAnim(loadState.error.localizedMessage ?: "Unknown error")
            is LoadState.NotLoading -> if(lazyPagingItems.itemCount == 0) DataNotFoundAnim()
        }
    }
}

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun PagingCubePagerContent(
    lazyPagingItems: LazyPagingItems<Any>,
    playController: PlayController,
    isPageActive: Boolean,
    editMode: Boolean,
    parentActive: Boolean
) {
    val total = lazyPagingItems.itemCount
    val pagerState = rememberPagerState(
        pageCount = { total }
    )
    val focusRequester = remember { FocusRequester() }

    val context = LocalContext.current
    val pageIndex by playController.pageIndex.collectAsState()
    val progress by playController.progress.collectAsState()
    val autoAdvance by playController.autoAdvance.collectAsState()
    val duration by playController.duration.collectAsState()

    val scope = rememberCoroutineScope()
    val showMetadata = remember { mutableStateOf(false) }
    val loadedPages = remember { mutableStateMapOf<Int, Boolean>() }

    // mutableStateMapOf is snapshot state, so this recomputes when the current page changes or
    // when that page's entry in loadedPages is written.
    val currentPageLoaded by remember {
        derivedStateOf {
            loadedPages[pagerState.currentPage] == true
        }
    }
    // The current page's offset fraction ranges over plus or minus 0.5, so the pager shrinks
    // vertically from 1 to 0.85 at mid-swipe, e.g. 0.5 gives 1 - 0.15.
    val scaleFactor by remember {
        derivedStateOf {
            1f - abs(pagerState.currentPageOffsetFraction) * 0.3f
        }
    }

    // Start paused until the current page has loaded
    remember {
        // The remember block runs only on first composition, so pause is issued once rather than
        // on every recomposition.
        playController.pause()
        true
    }

    // Hides the metadata overlay 5 s after it is shown; toggling it off first restarts the effect
    // and cancels the pending delay.
    LaunchedEffect(showMetadata.value) {
        if (showMetadata.value) {
            delay(5000)
            showMetadata.value = false
        }
    }

    LaunchedEffect(pageIndex) {
        // If the controller's index points past the current item count, e.g. index 12 with 10
        // items, it is reset to 0, which triggers this effect again with a valid index.
        if (pageIndex >= total && total > 0) {
            // Current page no longer exists, reset to first page
            playController.setPage(0)
            return@LaunchedEffect
        }

        val targetPage = pageIndex
        // Ensure targetPage is valid before scrolling
        if (targetPage in 0..<total && targetPage != pagerState.currentPage && !pagerState.isScrollInProgress) {
            try {
                // Preload adjacent pages first
                if (targetPage >= total - 3) {
                    // Reading an item from LazyPagingItems tells Paging which position is being
                    // accessed, so near the end it prompts a load. With 20 items and target 18,
                    // index 19 is touched, since 23 is clamped to the last index.
                    lazyPagingItems[minOf(targetPage + 5, total - 1)]
                }
                pagerState.animateScrollToPage(
                    page = targetPage,
                    animationSpec = tween(durationMillis = 1000)
                )
            } catch (e: Exception) {
                // A failed or interrupted scroll is only logged, and the pager stays on its
                // current page.
                Timber.d(e,"Failed to scroll to page $pageIndex")
            }
        }
    }
    // Update pager total
    LaunchedEffect(total) {
        // A count of zero is never sent to the controller.
        if (total> 0) playController.setPageCount(total)
    }

    // Report swiped pages back to the controller
    val latestTotal by rememberUpdatedState(total)
    // This effect starts once per pager state, so latestTotal supplies the current count;
    // comparing with pageIndex avoids echoing a controller-driven change back as a new setPage.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                // The item count read now, not the one captured when the effect started.
                val total = latestTotal
                if (page != pageIndex && page < total) {
                    playController.setPage(page)
                }
            }
    }

    // Pauses during a drag, and after the pager settles resumes only if the page it landed on has
    // already reported loading.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.isScrollInProgress }
            .collect { isSwiping ->
                if (isSwiping) {
                    playController.pause() // Pause while swiping
                } else {
                    // After swipe stops, check if page is loaded
                    if (loadedPages[pagerState.currentPage] == true) {
                        playController.play()
                    }
                }
            }
    }
    // Resumes when the settled current page becomes loaded, or when the pager lands on a page that
    // was loaded earlier.
    LaunchedEffect(currentPageLoaded, pagerState.currentPage) {
        if (currentPageLoaded && !pagerState.isScrollInProgress) {
            playController.play()
        }
    }
    // Watchdog for a page that never reports loading: it waits at least 60 s, or the play duration
    // if longer (a 5000 ms duration still waits 60000 ms). It is cancelled whenever the page
    // changes or becomes loaded.
    LaunchedEffect(pagerState.currentPage, currentPageLoaded) {
        if (currentPageLoaded) {
            return@LaunchedEffect
        }
        delay(duration.coerceAtLeast(60000L))

        if (loadedPages[pagerState.currentPage] == true || pagerState.isScrollInProgress) {
            return@LaunchedEffect
        }

        Timber.w("CubePager page ${pagerState.currentPage} load timeout, skipping")
        // Marking the page loaded also flips currentPageLoaded, so the play effect above can
        // resume playback.
        loadedPages[pagerState.currentPage] = true

        playController.nextPage()
    }
    // Focus, and with it key handling, is held only while the parent is active and editing is off.
    LaunchedEffect(parentActive, editMode) {
        try {
            if (parentActive && !editMode) {
                focusRequester.requestFocus()
            } else {
                focusRequester.freeFocus() // stop capturing keys
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Only KeyDown events are handled; key-ups and unlisted keys return false and pass on to other
    // handlers.
    Box(modifier = Modifier
        .fillMaxSize()
        .focusRequester(focusRequester)
        .focusable()
        .onKeyEvent { event ->
            if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
            when (event.key) {

                Key.DirectionLeft, Key.DirectionUp -> {
                    // The key is consumed even while scrolling, but it is ignored then, so
                    // repeated presses cannot queue page changes mid-animation.
                    if (!pagerState.isScrollInProgress) playController.previousPage()
                    true
                }

                Key.DirectionRight, Key.DirectionDown -> {
                    if (!pagerState.isScrollInProgress) playController.nextPage()
                    true
                }

                Key.Enter, Key.NumPadEnter -> {
                    showMetadata.value = !showMetadata.value
                    DeviceInfo.vibrate(context)
                    true
                }

                else -> false
            }
        }) {

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.scale(1f, scaleFactor),
        ) { pageIndex ->

            val lazyItem = lazyPagingItems[pageIndex]
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // A negative offset marks the page moving out; the eased magnitude times
                        // 85 gives the rotation angle, with the sign chosen by direction and the
                        // leaving face capped at 85 degrees.
                        val pageOffset = pagerState.rawPageOffset(pageIndex)
                        val isLeaving = pageOffset < 0f
                        // Rotate around the shared edge to form the cube face
                        rotationY = min(
                            FastOutSlowInEasing.transform(abs(pageOffset)) * (if (isLeaving) 85f else -85f),
                            85f
                        )
                        // The rotation pivot is the left edge for the leaving page and the right
                        // edge for the entering one.
                        transformOrigin = TransformOrigin(if (isLeaving) 0f else 1f, 0.5f)
                    }
                    .drawWithContent {
                        // The overlay alpha grows with the offset: 0 when centred, 0.35 at an
                        // offset of 0.5 and 0.7 at a full page away.
                        val pageOffset = pagerState.rawPageOffset(pageIndex)
                        drawContent()
                        // Darken the face as it turns away
                        drawRect(Color.Black.copy(alpha = abs(pageOffset) * 0.7f))
                    }
                    .background(MaterialTheme.colorScheme.background),
                contentAlignment = Alignment.Center
            ) {
                // A null item is a placeholder not yet loaded by Paging, so only the background
                // box is drawn.
                if (lazyItem != null) {
                        // The item counts as active only when the parent is active and it is the
                        // current page with no scroll running.
                        PagerItem(
                            Modifier.fillMaxSize(),
                            lazyItem,
                            isPageActive,
                            parentActive && pageIndex == pagerState.currentPage && !pagerState.isScrollInProgress,
                            0,
                            editMode,
                            showMetadata.value,
                            onComplete = { isPlayableMedia ->
                                loadedPages[pageIndex] = true
                                if (isPlayableMedia.isPlayableMedia()) {
                                    // After a playable item finishes, the pager waits 1 s and
                                    // advances unless the user is swiping by then. Other items
                                    // only mark themselves loaded and leave advancing to the
                                    // controller.
                                    scope.launch {
                                        try {
                                            delay(1000)
                                            if (!pagerState.isScrollInProgress) {
                                                playController.nextPage()
                                            }
                                        } catch (e: CancellationException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                        )
                }
            }
        }

        // Smooths jumps in the controller's progress value so the bar animates between updates.
        val animatedProgress by animateFloatAsState(
            targetValue = progress,
            animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
            label = "progress animateFloat"
        )
        var showProgress = false
        // The bar appears only when auto-advance is on, the current page is loaded and settled,
        // and there is more than one item. The current item must also not be playable media, and
        // progress must already be above zero.
        if (autoAdvance && currentPageLoaded && !pagerState.isScrollInProgress && lazyPagingItems.itemCount > 1) {
            // The modulo keeps the controller's index inside the current item count even if it has
            // not been reset yet.
            val currentItem = lazyPagingItems[pageIndex % lazyPagingItems.itemCount]
            if (!(currentItem != null && currentItem.isPlayableMedia()) && progress > 0f) {
                showProgress = true
            }
        }

        // Progress overlay
        androidx.compose.animation.AnimatedVisibility(
            visible = showProgress,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = androidx.compose.animation.fadeIn(),
            exit = androidx.compose.animation.fadeOut()
        ) {
            // A 2 dp bar along the bottom edge that fades in and out with showProgress.
            LinearProgressIndicator(
                progress = { animatedProgress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .align(Alignment.BottomCenter)
            )
        }
    }
}
