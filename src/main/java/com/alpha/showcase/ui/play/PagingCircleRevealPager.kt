/*
 * Shows paged items in a horizontal pager whose pages are translated, scaled, faded and clipped by
 * a circle reveal, and keeps that pager in step with a PlayController. The public function
 * collects the paging flow and picks the pager content or a loading, error or empty view. The
 * private content function owns the pager state. Index changes from the controller are animated
 * into the pager, and pager page changes go back through setPage, so both sides settle on one
 * index. A per-page loaded map decides when playback starts, when a load timeout advances, and
 * whether the progress bar shows. Keys step pages or toggle metadata, and touch Y places the
 * reveal circle.
 */
package com.alpha.showcase.ui.play

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.material3.f2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.alpha.showcase.ui.view.EmptyView
import com.alpha.showcase.ui.view.ErrorView
import com.alpha.showcase.ui.view.LoadingView
import com.alpha.showcase.utils.vibrate

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs

// Composable 主入口：根据加载状态渲染分页内容或加载/错误/空视图
@Composable
fun PagingCircleRevealPager(
    pagingDataFlow: Flow<PagingData<Any>>,
    playController: PlayController,
    itemFlag: Boolean = false,
    modifier: Modifier = Modifier,
    editMode: Boolean = false,
    parentActive: Boolean = true,
) {
    // Reading itemCount and loadState from this snapshot-backed list recomposes the function
    // whenever paging data or load states change.
    val items = pagingDataFlow.collectAsLazyPagingItems()

    val state = items.loadState.d()
    // Branches are tested in order, so while any items exist the pager stays on screen even if a
    // later load is in a Loading or Error state.
    when {
        items.itemCount > 0 -> {
            // Hand off actual rendering to internal pager content
            Box(modifier = modifier.fillMaxSize()) {
                // The same LazyPagingItems is passed down, so indexing it inside the pager is what
                // triggers further page loads.
                PagingCircleRevealPagerContent(items, playController, itemFlag, editMode, parentActive)
                // 追加加载时显示小型加载指示器
                if (items.loadState.a() is LoadState.Loading) {
                    // Declared after the pager in the Box so it draws above it, and shown only
                    // while items.loadState.a() is Loading.
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.a.c()).padding(16.dp).size(24.dp),
                        strokeWidth = 2.dp
                    )
                }
            }
        }

        state is LoadState.Loading -> {
            LoadingView()
        }

        state is LoadState.Error -> {
            // Falls back to a fixed text when the throwable has no localized message.
            ErrorView(state.error.localizedMessage ?: "Unknown error")
        }

        state is LoadState.NotLoading && items.itemCount == 0 -> {
            EmptyView()
        }
    }
}

// 内容层：具体的分页容器与覆盖层实现（单播放控制器驱动）
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun PagingCircleRevealPagerContent(
    lazyPagingItems: LazyPagingItems<Any>,
    playController: PlayController,
    itemFlag: Boolean,
    editMode: Boolean,
    parentActive: Boolean,
) {
    val totalCount = lazyPagingItems.itemCount
    // The pager's page count is read from totalCount, the item count at this composition.
    val pagerState = rememberPagerState { totalCount }

    // Keyboard handling
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current

    // Observe playback state (current index, progress, playing, switch duration)
    val currentIndex by playController.pageIndexState.collectAsState()
    val progress by playController.progressState.collectAsState()
    val isPlaying by playController.playingState.collectAsState()
    val switchDuration by playController.durationState.collectAsState()

    val scope = rememberCoroutineScope()
    var showMetadata by remember { mutableStateOf(false) }
    // Last pointer Y seen by the pager, used as the reveal circle's vertical centre; before any
    // touch it is 0, so the circle is anchored at the top-right corner.
    var touchY by remember { mutableStateOf(0f) }

    // 每页加载完成标记，用于控制自动下一页与进度条显示
    val loadedPages = remember { mutableStateMapOf<Int, Boolean>() }
    val currentPageLoaded by remember {
        derivedStateOf {
            // A missing key gives null, which counts as not loaded; derivedStateOf recomposes
            // readers only when this boolean flips.
            loadedPages[pagerState.w()] == true
        }
    }
    // 首次组合时暂停播放
    remember {
        // remember without keys runs this block on the first composition only, so pause is called
        // once and not on every recomposition.
        playController.pause()
        true
    }

    // Switching showMetadata off before 5 seconds restarts this effect with false, which cancels
    // the pending delay.
    LaunchedEffect(showMetadata) {
        if (showMetadata) {
            // Auto hide metadata after 5 seconds
            delay(5000)
            showMetadata = false
        }
    }

    // Scroll to current page when it changes externally
    LaunchedEffect(currentIndex) {
        // An index past the end wraps through setPage(0), which re-runs this effect with the new
        // index; for example, totalCount 10 and currentIndex 10 gives setPage(0).
        if (currentIndex >= totalCount && totalCount > 0) {
            playController.setPage(0)
        } else if (currentIndex in 0..<totalCount && currentIndex != pagerState.w()) {
            if (!pagerState.c()) {
                try {
                    // Example: totalCount 20 and currentIndex 18 gives 18 >= 17, so preloadTarget
                    // = min(23, 19) = 19, and reading that index asks paging to load further.
                    if (currentIndex >= (totalCount - 3)) {
                        // 提前请求加载较靠后的几个元素
                        val preloadTarget = kotlin.math.min(currentIndex + 5, totalCount - 1)
                        // 注意：lazyPagingItems[preloadTarget] 只是请求加载
                        lazyPagingItems[preloadTarget]
                    }
                    // Suspends for the 1000 ms tween; exceptions from the scroll are logged at
                    // debug level and are not rethrown.
                    pagerState.animateScrollToPage(
                        page = currentIndex,
                        pageOffsetFraction = 0f,
                        animationSpec = tween(durationMillis = 1000),
                    )
                } catch (e: Exception) {
                    Timber.d(e, "Failed to scroll to page $currentIndex")
                }
            }
        }
    }

    // Tell the controller the page count once it is known
    LaunchedEffect(totalCount) {
        if (totalCount > 0) {
            // A count of zero is never sent to the controller.
            playController.setPageCount(totalCount)
        }
    }

    // When page changes by user interaction, update controller
    val latestTotalCount by rememberUpdatedState(totalCount)
    // rememberUpdatedState lets this long-lived collector read the newest count without restarting
    // each time the count changes.
    LaunchedEffect(pagerState) {
        snapshotFlow {
            pagerState.w()
        }.collect { page ->
            val totalCount = latestTotalCount
            // Skips echoing back the index the controller already holds and ignores pages at or
            // beyond the current count.
            if (page != currentIndex && page < totalCount) {
                playController.setPage(page)
            }
        }
    }

    LaunchedEffect(pagerState) {
        // snapshotFlow emits only distinct values; true pauses, and false resumes only if the page
        // at pagerState.w() has loaded, otherwise play waits for the load callback or timeout.
        snapshotFlow {
            pagerState.c()
        }.collect { scrolling ->
            if (scrolling) {
                playController.pause()
            } else {
                if (loadedPages[pagerState.w()] == true) {
                    playController.play()
                }
            }
        }
    }

    // 当前页加载完成且未在滚动时开始播放
    LaunchedEffect(currentPageLoaded, pagerState.w()) {
        // Keyed on both values, so play starts when a page finishes loading or when the index
        // moves to a page that is already loaded.
        if (currentPageLoaded && !pagerState.c()) {
            playController.play()
        }
    }

    // 页面加载超时后自动下一页，避免某页卡住不推进
    LaunchedEffect(pagerState.w(), currentPageLoaded) {
        // 如果当前页已标记为加载完毕，则不需要超时处理
        if (currentPageLoaded) return@LaunchedEffect
        // 超时时长由切换时长与 60 秒共同决定
        val timeoutMs = fh.o_2.g(switchDuration, 60_000L)
        // The effect restarts whenever the page or its loaded flag changes, so the delay counts
        // from the latest change and an earlier load cancels it.
        delay(timeoutMs)
        // 超时后若该页仍未加载完成，则主动跳到下一页
        if (loadedPages[pagerState.w()] != true && !pagerState.c()) {
            Timber.o("CircleRevealPager page ${pagerState.w()} load timeout, skipping")
            // Setting the flag makes currentPageLoaded true for this index, so this effect will
            // not arm a second timeout for the same page.
            loadedPages[pagerState.w()] = true // 标记，避免重复触发
            playController.nextPage()
        }
    }

    LaunchedEffect(parentActive, editMode) {
        try {
            if (parentActive && !editMode) {
                // Key handling below works only while this node holds focus, which is requested
                // only when the parent is active and edit mode is off; errors from either focus
                // call are printed and not rethrown.
                focusRequester.requestFocus()
            } else {
                focusRequester.e()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent { keyEvent ->
                if (u0.d_2.b(keyEvent) == u0.c_2.a.b()) {
                    // Only one kind of key event is acted on; anything else returns false and
                    // propagates to other handlers, while handled keys return true and are
                    // consumed.
                    when (u0.d_2.a(keyEvent)) {
                        u0.a_2.a.d(), u0.a_2.a.f() -> {
                            // Previous page on shared player manager
                            if (!pagerState.c()) {
                                playController.previousPage()
                            }
                            true
                        }

                        u0.a_2.a.e(), u0.a_2.a.c() -> {
                            // Next page on shared player manager
                            if (!pagerState.c()) {
                                playController.nextPage()
                            }
                            true
                        }

                        u0.a_2.a.b(), u0.a_2.a.g() -> {
                            // Toggle metadata on/off
                            showMetadata = !showMetadata
                            vibrate(context)
                            true
                        }

                        else -> false
                    }
                } else {
                    false
                }
            }
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .pointerInteropFilter {
                    // Returning false leaves the event unconsumed, so the pager still receives it
                    // and swiping keeps working while Y is recorded.
                    touchY = it.y
                    false
                }
        ) { page ->
            lazyPagingItems[page]?.let { item ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        // 按页偏移做平移、圆形揭示裁剪、缩放与透明度变换
                        .graphicsLayer {
                            val offset = pageOffset(pagerState, page)
                            // Example: width 1080 px and offset 0.5 move the page by 540 px.
                            translationX = size.width * offset
                            val reveal = revealOffset(pagerState, page)
                            E(20.0f)
                            // Example: reveal 0 gives a full reveal of 1.0, reveal ±0.25 gives
                            // 0.75, and reveal ±1 gives 0.
                            val revealProgress = 1.0f - abs(reveal)
                            shape = CircleRevealShape(revealProgress, Offset(size.width, touchY))
                            // The shape only clips the content while clip is true.
                            clip = true
                            // Example: offset 0 gives scale 1.0, and offset ±0.5 gives 1.2.
                            val scale = abs(pageOffset(pagerState, page)) * 0.4f + 1.0f
                            scaleX = scale
                            scaleY = scale
                            // Example: fade 0 gives alpha 1.0, and fade 1 gives 0.5.
                            alpha = (2.0f - fadeOffset(pagerState, page)) / 2.0f
                        },
                    contentAlignment = Alignment.a.e()
                ) {
                    // The fourth argument is true only for the page at pagerState.w() while the
                    // parent is active and pagerState.c() is false; the last lambda runs when the
                    // item reports back.
                    PagerItem(
                        Modifier.fillMaxSize(),
                        item,
                        itemFlag,
                        parentActive && page == pagerState.w() && !pagerState.c(),
                        0,
                        editMode,
                        showMetadata,
                        { ans ->
                            loadedPages[page] = true
                            // 满足自动跳过条件时，延迟 1 秒后切到下一页
                            if (shouldAutoSkip(ans)) {
                                // Launched in the composition scope, so it survives recomposition
                                // of this page; cancellation when that scope ends is printed and
                                // not rethrown.
                                scope.launch {
                                    try {
                                        delay(1000)
                                        if (!pagerState.c()) {
                                            playController.nextPage()
                                        }
                                    } catch (ce: CancellationException) {
                                        ce.printStackTrace()
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }

        // Global thin progress bar (visibility depends on the current page's loaded state)
        val animatedProgress by animateFloatAsState(
            targetValue = progress,
            animationSpec = f2_2.a.o(),
            label = "progress animateFloat"
        )
        // Requires playing, loaded, pagerState.c() false, more than one item, a current item that
        // is null or not auto-skipped, and progress above 0; the modulo keeps the lookup in range,
        // for example count 10 and index 12 read item 2.
        val shouldShowProgress = isPlaying && currentPageLoaded && !pagerState.c() &&
            lazyPagingItems.itemCount > 1 &&
            lazyPagingItems[currentIndex % lazyPagingItems.itemCount].let { it == null || !shouldAutoSkip(it) } &&
            progress > 0f
        AnimatedVisibility(
            visible = shouldShowProgress,
            modifier = Modifier.align(Alignment.a.b()),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Draws animatedProgress, which trails progress, so the bar moves smoothly rather than
            // jumping.
            LinearProgressIndicator(
                progress = { animatedProgress },
                modifier = Modifier.fillMaxWidth().height(2.dp).align(Alignment.a.b()),
            )
        }
    }
}
