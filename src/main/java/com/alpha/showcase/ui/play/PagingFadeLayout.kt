/*
 * Shows paged items one at a time with a crossfade, and lets a PlayController's page index decide
 * which item is visible. The public composable chooses between the content, a loading spinner, and
 * an empty or error animation, based on item count and refresh state. The private content
 * composable collects the controller's index, progress, autoAdvance and duration. It pauses once
 * on entry, and resumes only after the shown item reports itself loaded, via
 * PlaybackStateCollector. Keys, horizontal drags, video completion and a load timeout all change
 * the page through the controller, and an index past the end wraps to zero.
 */
package com.alpha.showcase.ui.play

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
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

import com.alpha.showcase.ui.view.ProgressIndicator
import com.alpha.showcase.ui.view.DataNotFoundAnim
import com.alpha.showcase.utils.DeviceInfo

import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Paging 淡入淡出布局
 */
@Composable
fun <T : Any> PagingFadeLayout(
    pagingDataFlow: Flow<PagingData<T>>,
    playController: PlayController,
    visible: Boolean = false,
    modifier: Modifier = Modifier,
    editMode: Boolean = false,
    parentActive: Boolean = true,
) {
    val lazyPagingItems = pagingDataFlow.collectAsLazyPagingItems()
    val refreshState = lazyPagingItems.loadState.refresh
    // Items take priority: while any exist, an append load only adds a corner spinner, and refresh
    // errors are not shown.
    if (lazyPagingItems.itemCount > 0) {
        Box(modifier = modifier.fillMaxSize()) {
            PagingFadeLayoutContent(lazyPagingItems, playController, visible, editMode, parentActive)
            // 加载更多时在右下角显示加载指示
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
    } else if (refreshState is LoadState.Loading) {
        ProgressIndicator()
    } else if (refreshState is LoadState.Error) {
        // Falls back to a fixed text when the error carries no localized message.
        DataNotFoundAnim(refreshState.error.localizedMessage ?: "Unknown error")
    } else if (refreshState is LoadState.NotLoading && lazyPagingItems.itemCount == 0) {
        DataNotFoundAnim()
    }
}

@Composable
private fun <T : Any> PagingFadeLayoutContent(
    lazyPagingItems: LazyPagingItems<T>,
    playController: PlayController,
    visible: Boolean,
    editMode: Boolean,
    parentActive: Boolean,
) {
    val totalCount = lazyPagingItems.itemCount
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // 动画状态
    val currentIndex by playController.pageIndex.collectAsState()
    val progress by playController.progress.collectAsState()
    val isPlaying by playController.autoAdvance.collectAsState()
    val switchDuration by playController.duration.collectAsState()

    // showMetadata: 是否显示 metadata 卡片
    var showMetadata by remember { mutableStateOf(false) }
    // 上次加载完成的 index，用于判断当前项是否已加载
    var loadedIndex by remember { mutableIntStateOf(-1) }
    // loadedIndex starts at -1, so no index counts as loaded until PagerItem's callback fires;
    // with currentIndex 0 this is false at first.
    val isCurrentItemLoaded = loadedIndex == currentIndex

    // 首次进入时先暂停，等待当前项加载完成
    remember {
        // The remember block runs only on the first composition, so pause is not repeated on
        // recompositions.
        playController.pause()
        true
    }

    // metadata 卡片 5 秒后自动隐藏
    LaunchedEffect(showMetadata) {
        if (showMetadata) {
            delay(5000L)
            showMetadata = false
        }
    }

    // Keyed on totalCount, so the controller's page count grows as appended pages arrive; a count
    // of zero is never passed on.
    LaunchedEffect(totalCount) {
        if (totalCount > 0) {
            playController.setPageCount(totalCount)
        }
    }

    // 当前项加载完成后继续播放，否则暂停
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the boolean changes, so a new index yields false and a
        // pause, and the load callback then yields true and a play.
        snapshotFlow { loadedIndex == currentIndex }
            .collect(PlaybackStateCollector(playController))
    }

    LaunchedEffect(currentIndex) {
        // 超出末尾时回到第一项
        if (totalCount in 1..currentIndex) {
            playController.setPage(0)
            return@LaunchedEffect
        }
        // 接近末尾时预加载后续 items
        if (currentIndex >= totalCount - 3 && totalCount > 0) {
            try {
                lazyPagingItems[minOf(currentIndex + 5, totalCount - 1)]
            } catch (e: Exception) {
                Timber.d(e, "Prefetch failed at index " + (currentIndex + 5))
            }
        }
    }

    // 加载超时处理：超时后若当前项仍未加载则跳过
    LaunchedEffect(currentIndex) {
        // Waits the switch duration or 60 s, whichever is longer; the effect restarts on every
        // index change, so only an item that stays unloaded gets skipped.
        delay(switchDuration.coerceAtLeast(60_000L))
        // Read again after the wait; the value captured when the effect started is stale.
        val isCurrentItemLoaded = loadedIndex == currentIndex
        if (!isCurrentItemLoaded) {
            Timber.w("PagingFadeLayout item $currentIndex load timeout, skipping")
            playController.nextPage()
        }
    }

    // Failures from requestFocus or freeFocus are caught and ignored.
    LaunchedEffect(parentActive, editMode) {
        // 仅当所属的 ContentLayout 处于活动状态且非编辑模式时才请求焦点
        try {
            if (parentActive && !editMode) {
                focusRequester.requestFocus()
            } else {
                focusRequester.freeFocus()
            }
        } catch (e: Exception) {
        }
    }

    // The drag delta is ignored; only the release velocity in onDragStopped is used.
    val draggableState = rememberDraggableState { }

    // 缩放动画
    val infiniteTransition = rememberInfiniteTransition(label = "fade infinite transition")
    // Slowly zooms between 1 and 1.15, taking 18 s each way, and is applied only to non-video
    // items.
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 18000,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "fade scale"
    )

    // Focusability uses the same condition as the focus effect above, so the layout takes key
    // events only while active and not editing.
    val fullModifier = Modifier
        .fillMaxSize()
        .focusRequester(focusRequester)
        .focusable(parentActive && !editMode)

    // 按键处理：左右切换，确认键切换 metadata 显示
    val onKeyPressed = remember(playController, context) {
        { event: KeyEvent ->
            var handled = false
            // Acting only on KeyUp makes one press switch once; KeyDown for these keys is left
            // unhandled.
            if (event.type == KeyEventType.KeyUp) {
                val key = event.key
                when {
                    key == Key.DirectionLeft -> {
                        playController.previousPage()
                        handled = true
                    }

                    key == Key.DirectionRight -> {
                        playController.nextPage()
                        handled = true
                    }

                    key == Key.DirectionCenter || key == Key.Enter -> {
                        // Turning this on starts the 5 s auto-hide effect.
                        showMetadata = !showMetadata
                        DeviceInfo.vibrate(context)
                        handled = true
                    }
                }
            }
            handled
        }
    }

    Box(
        modifier = fullModifier
            .onKeyEvent(onKeyPressed)
            .draggable(
                state = draggableState,
                orientation = Orientation.Horizontal,
                // 拖拽手势 -> 切换
                onDragStopped = { velocity ->
                    if (abs(velocity) > 50f && totalCount > 0) {
                        // A negative velocity is a leftward fling and goes forward; flings slower
                        // than 50 in either direction are ignored.
                        if (velocity < 0f) {
                            playController.nextPage()
                        } else {
                            playController.previousPage()
                        }
                    }
                }
            )
    ) {
        // The index is clamped into range, so a wrap-pending index equal to the count reads the
        // last item; a null result draws nothing.
        val currentItem = lazyPagingItems[currentIndex.coerceIn(0, (totalCount - 1).coerceAtLeast(0))]
        if (currentItem != null) {
            // Keyed by the item itself, so only a different item triggers the 3 s fade.
            Crossfade(
                targetState = currentItem,
                animationSpec = tween(3000),
                label = "paging fade anim"
            ) { image ->
                PagerItem(
                    Modifier.scale(if (image.isVideoItem()) 1f else scale),
                    image,
                    visible,
                    parentActive && currentItem == image,
                    2,
                    editMode,
                    showMetadata,
                    { data: Any ->
                        loadedIndex = currentIndex
                        // 视频播放完成 1 秒后切换下一项
                        if (data.isVideoItem()) {
                            // Launched in the composable's scope rather than an effect, so a later
                            // index change does not cancel the 1 s advance.
                            scope.launch {
                                try {
                                    delay(1000L)
                                    playController.nextPage()
                                } catch (e: CancellationException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                )
            }
        }

        // Smooths the controller's stepwise progress values for the bar.
        val animatedProgress by animateFloatAsState(
            targetValue = progress,
            animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
            label = "fade progress animateFloat"
        )
        // The bar appears only while auto-advancing, when the current image item is loaded and
        // more than one item exists; videos never show it.
        val showProgress = isPlaying && isCurrentItemLoaded && totalCount > 1 &&
                currentItem != null && !currentItem.isVideoItem()
        AnimatedVisibility(
            visible = showProgress,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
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
