/*
 * Shows a paged stream of items one at a time beside a calendar panel and moves to the next item
 * on a timer. The public composable collects the flow into LazyPagingItems and chooses between the
 * content, a first-load spinner, an error message or an empty-state animation. The private
 * composable keeps the current index and a layout-order flag as remembered state. LaunchedEffect
 * blocks drive that state: a slideshow loop, a read near the end that lets paging fetch more, an
 * index reset when the count shrinks, and a 15-minute swap of which panel comes first.
 */
package com.alpha.showcase.ui.play

import android.content.res.Configuration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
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

import theme.appColorScheme
import theme.appShapes
import theme.appTypography

import com.alpha.showcase.ui.view.ProgressIndicator
import com.alpha.showcase.ui.view.DataNotFoundAnim
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive

/**
 * Checks the item count before the refresh state, so items already shown stay on screen even while
 * a later refresh is loading or has failed. The spinner, error and empty views appear only when
 * there are no items.
 */
@Composable
fun PagingCalenderPlay(
    pagingDataFlow: Flow<PagingData<Any>>,
    duration: Long,
    showControls: Boolean = false,
    showTitle: Boolean = true,
    showPlayerProgress: Boolean = false,
) {
    // Item reads made through this LazyPagingItems are what let paging decide when to load further
    // pages.
    val items = pagingDataFlow.collectAsLazyPagingItems()
    // Only the refresh state picks the spinner, error or empty view. The append state is read
    // separately below for the corner indicator.
    val loadState = items.loadState.refresh
    
    // 如果已经有内容，直接显示内容
    if (items.itemCount > 0) {
        // 已经加载过内容，显示内容
        Box(modifier = Modifier.fillMaxSize()) {
            // The content composable reads items directly, so new pages extend the carousel
            // without this branch being recomposed into another state.
            PagingCalenderPlayContent(
                items = items,
                duration = duration,
                showControls = showControls,
                showTitle = showTitle,
                showPlayerProgress = showPlayerProgress
            )
            
            // 加载更多内容时在右下角显示小的加载指示器
            if (items.loadState.append is LoadState.Loading) {
                // Appears only while the next page is loading and sits on top of the content
                // instead of replacing it.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp)
                        .size(24.dp),
                    strokeWidth = 2.dp
                )
            }
        }
    } else if (loadState is LoadState.Loading) {
        // 首次加载，还没有任何内容
        com.alpha.showcase.ui.view.ProgressIndicator()
    } else if (loadState is LoadState.Error) {
        // 加载失败
        com.alpha.showcase.ui.view.DataNotFoundAnim(
            msg = loadState.error.localizedMessage ?: "Unknown error"
        )
    } else if (loadState is LoadState.NotLoading && items.itemCount == 0) {
        // 加载完成但没有内容
        com.alpha.showcase.ui.view.DataNotFoundAnim()
    } else {
        // 普通加载状态，不显示任何提示
    }
}

/**
 * PagingCalenderPlay内容显示的核心组合函数
 * 负责处理实际内容的显示和自动翻页逻辑
 */
@Composable
private fun PagingCalenderPlayContent(
    items: LazyPagingItems<Any>,
    duration: Long,
    showControls: Boolean,
    showTitle: Boolean,
    showPlayerProgress: Boolean
) {
    // 获取当前显示项目的索引
    var currentShowIndex by remember { mutableIntStateOf(0) }
    
    // 图片展示模式状态（图片优先或文本优先）
    var isImageFirst by remember { mutableStateOf(true) }
    
    // 元数据显示控制
    var showMetadata by remember { mutableStateOf(false) }
    
    // 实现无缝轮播的自动滚动效果
    LaunchedEffect(duration) {
        // The loop is cancelled and restarted whenever duration changes. Each pass waits duration
        // plus 500 ms, for example 5500 ms for a duration of 5000.
        while (isActive) {
            delay(duration + 500)
            // 只有当项目数大于0时才进行轮播
            val itemCount = items.itemCount
            if (itemCount > 0) {
                // A null item, such as a placeholder, does not advance. An item whose
                // isVideoItem() is true also holds its position, and the loop checks it again
                // after each interval.
                val currentItem = items[currentShowIndex]
                // 当前项为视频时不自动切换
                if (currentItem != null && !currentItem.isVideoItem()) {
                    // Wraps to the start: with 10 items, index 9 goes to 0.
                    currentShowIndex = if (currentShowIndex + 1 >= itemCount) 0 else currentShowIndex + 1
                }
            }
        }
    }
    
    // 预加载机制 - 接近末尾5项时提前加载后面的内容
    LaunchedEffect(currentShowIndex) {
        val itemCount = items.itemCount
        // Fires once the index is within the last five positions. With 20 items, index 16 reads
        // items[19], because minOf(21, 19) is 19, and that access lets paging load the next page.
        if (itemCount > 0 && currentShowIndex >= itemCount - 5) {
            // 预加载更多内容
            items[minOf(currentShowIndex + 5, itemCount - 1)]
        }
    }
    
    // 索引超出项目数时重置为0
    LaunchedEffect(items.itemCount) {
        // Covers a refresh that returns fewer items. For example, index 7 with a new count of 3
        // becomes 0. When the count is 0 the index is left unchanged.
        if (items.itemCount > 0 && currentShowIndex >= items.itemCount) {
            currentShowIndex = 0
        }
    }
    
    // 元数据显示后的自动隐藏逻辑
    LaunchedEffect(showMetadata) {
        if (showMetadata) {
            // 5秒后自动隐藏元数据
            delay(5000)
            // Clears the flag after 5000 ms. If the flag is cleared sooner, the effect restarts
            // and the pending delay is cancelled.
            showMetadata = false
        }
    }
    
    // 自动切换图片展示优先模式（图片优先 vs 文本优先）
    LaunchedEffect(Unit) {
        // Runs for as long as the content stays composed, so the layout order alternates every
        // 900000 ms.
        while (isActive) {
            delay(900000) // 15分钟切换一次
            isImageFirst = !isImageFirst
        }
    }
    
    // 获取当前屏幕配置，用于响应屏幕方向变化
    val configuration = androidx.compose.ui.platform.LocalConfiguration.current
    
    // 获取当前项目，确保索引在有效范围内
    val currentItem = if (items.itemCount > 0 && currentShowIndex < items.itemCount) {
        // The reset effect runs only after composition, so this bounds check covers the frame in
        // which the index may still be past a smaller count.
        items[currentShowIndex]
    } else {
        null
    }
    
    // 切换回调：正数切到下一项，否则切到上一项
    val onIndexChange = remember {
        { direction: Int ->
            val itemCount = items.itemCount
            // A positive direction moves forward and wraps to 0 at the end. Zero or a negative
            // direction moves back and wraps to the last index; with 4 items, index 0 goes to 3.
            // An empty list leaves the index unchanged.
            if (itemCount > 0) {
                currentShowIndex = if (direction > 0) {
                    if (currentShowIndex + 1 < itemCount) currentShowIndex + 1 else 0
                } else {
                    if (currentShowIndex - 1 < 0) (itemCount - 1).coerceAtLeast(0) else currentShowIndex - 1
                }
            }
        }
    }
    
    // 没有当前项时不显示任何内容
    if (currentItem == null) return
    
    // Reached only with a non-null item. Portrait stacks the two panels in a Column; every other
    // orientation places them side by side in a Row.
    MaterialTheme(
        colorScheme = appColorScheme,
        shapes = appShapes,
        typography = appTypography
    ) {
        // 根据屏幕方向设置不同的布局
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏布局 - 按比例划分
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(androidx.compose.ui.graphics.Color.Black)
            ) {
                // 根据状态决定图片和文本的分布
                if (isImageFirst) {
                    // 图片优先：图片占67%，文本占33% - 按1:0.5分布
                    // 图片展示区域 - 占67%
                    Box(
                        modifier = Modifier
                            .weight(0.67f)
                    ) {
                        // The two weights add up to 1, so this box takes two thirds of the height
                        // and the calendar takes the rest. The caller's flags are passed under
                        // DisplayView's own parameter names, together with the swipe callback.
                        DisplayView(
                            data = currentItem,
                            showNavigation = showControls,
                            onSweep = onIndexChange,
                            allowEscapeHatch = showTitle,
                            hasDynamicArt = showPlayerProgress,
                            hasLiquidScrim = showMetadata
                        )
                    }
                    
                    // 文本展示区域 - 占33%
                    Box(
                        modifier = Modifier
                            .weight(1f - 0.67f)
                    ) {
                        // CalendarView takes no input, so it is unaffected by the current item or
                        // by paging.
                        CalendarView()
                    }
                } else {
                    // 文本优先：文本占33%，图片占67% - 按0.5:1分布
                    // 文本展示区域 - 占33%
                    Box(
                        modifier = Modifier
                            .weight(1f - 0.67f)
                    ) {
                        // In text-first mode the calendar box comes first, so it sits above the
                        // item.
                        CalendarView()
                    }
                    
                    // 图片展示区域 - 占67%
                    Box(
                        modifier = Modifier
                            .weight(0.67f)
                    ) {
                        // Receives the same arguments as the image-first branch; only the position
                        // of this box in the column differs.
                        DisplayView(
                            data = currentItem,
                            showNavigation = showControls,
                            onSweep = onIndexChange,
                            allowEscapeHatch = showTitle,
                            hasDynamicArt = showPlayerProgress,
                            hasLiquidScrim = showMetadata
                        )
                    }
                }
            }
        } else {
            // 横屏布局 - 按比例划分
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(androidx.compose.ui.graphics.Color.Black)
            ) {
                // 根据状态决定图片和文本的分布
                if (isImageFirst) {
                    // 图片优先：图片占67%，文本占33% - 按1:0.5分布
                    // 图片展示区域 - 占67%
                    Box(
                        modifier = Modifier
                            .weight(0.67f)
                    ) {
                        // In landscape the same weights split the width instead of the height.
                        DisplayView(
                            data = currentItem,
                            showNavigation = showControls,
                            onSweep = onIndexChange,
                            allowEscapeHatch = showTitle,
                            hasDynamicArt = showPlayerProgress,
                            hasLiquidScrim = showMetadata
                        )
                    }
                    
                    // 文本展示区域 - 占33%
                    Box(
                        modifier = Modifier
                            .weight(1f - 0.67f)
                    ) {
                        // Takes the remaining third of the width.
                        CalendarView()
                    }
                } else {
                    // 文本优先：文本占33%，图片占67% - 按0.5:1分布
                    // 文本展示区域 - 占33%
                    Box(
                        modifier = Modifier
                            .weight(1f - 0.67f)
                    ) {
                        // In text-first mode the calendar comes first in the row.
                        CalendarView()
                    }
                    
                    // 图片展示区域 - 占67%
                    Box(
                        modifier = Modifier
                            .weight(0.67f)
                    ) {
                        // Receives the same arguments as the other three DisplayView calls, so a
                        // change to any one of them has to be repeated in all four.
                        DisplayView(
                            data = currentItem,
                            showNavigation = showControls,
                            onSweep = onIndexChange,
                            allowEscapeHatch = showTitle,
                            hasDynamicArt = showPlayerProgress,
                            hasLiquidScrim = showMetadata
                        )
                    }
                }
            }
        }
    }
}
