/*
 * Shows a swipeable preview of the showcase modes, where every page plays the same paged image
 * stream with that page's mode applied. The composable asks the view model to build the paging
 * data whenever the source parameters change. It shares one PlayController across all pages and
 * releases it when the composable leaves the composition. A single `expanded` flag drives the
 * padding animations, card shape, aspect ratio, pager scrolling and key handling, and gestures,
 * keys, clicks and Back all toggle it. Settling on a page saves that page's mode as the showcase
 * mode, and getModeSettings picks the settings section for a mode number.
 */
package com.alpha.showcase.ui.play

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import remote.RemoteApi
import com.alpha.showcase.app.App
import com.alpha.showcase.preference.datastore.Settings
import com.alpha.showcase.ui.settings.SettingsViewModel
import com.alpha.showcase.ui.settings.showcaseModes
import com.alpha.showcase.ui.view.LoadingIndicator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.compose.ui.util.lerp
import kotlin.math.abs

@Composable
fun StylePreviewWithPaging(
    viewModel: PlayViewModel,
    api: RemoteApi,
    settings: Settings,
    recursive: Boolean,
    supportVideo: Boolean,
    sortRule: Int,
    settingsViewModel: SettingsViewModel = App.instance.settingsViewModel,
    session: ((Any, Any, Any) -> Unit)? = null,
) {
    // When false, each page fills the screen and user swiping is disabled. When true, the pages
    // shrink into cards that can be swiped.
    var expanded by remember { mutableStateOf(false) }
    val orientation = LocalConfiguration.current.orientation
    // In landscape this value becomes the pager's side padding. A damping ratio of 1 lets the
    // padding settle at 192dp without overshooting.
    val animHorizontalPadding by animateDpAsState(
        targetValue = if (expanded) 192.dp else 0.dp,
        animationSpec = spring(dampingRatio = 1f, stiffness = 200f),
        label = "animHorizontalPadding",
    )
    // In portrait this value, not the horizontal one, is used as the pager's horizontal content
    // padding.
    val animVerticalPadding by animateDpAsState(
        targetValue = if (expanded) 64.dp else 0.dp,
        animationSpec = spring(dampingRatio = 1f, stiffness = 200f),
        label = "animVerticalPadding",
    )
    // Pages follow the order of showcaseModes. That way pagerList[page] gives the mode value and
    // showcaseModes[page] gives its title for the same index.
    val pagerList = remember { showcaseModes.map { it.value }.toMutableStateList() }
    val context = LocalContext.current
    // The value stays null until initializePagingData publishes a flow, and while it is null only
    // the loading indicator is shown.
    val imageFlow by viewModel.pagingDataFlow.collectAsState()

    // The effect restarts whenever any of the four keys changes, cancelling the previous run.
    LaunchedEffect(api, recursive, supportVideo, sortRule) {
        viewModel.initializePagingData(api, recursive, supportVideo, sortRule)
    }

    // The controller is remembered so the same instance survives recomposition and is handed to
    // every page.
    val playController = remember { PlayController() }
    DisposableEffect(Unit) {
        onDispose { playController.release() }
    }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // `pan` is the pointer movement since the last event. For example, pan (1, 3)
                // expands because 3 > 0.2 and 3 > 2. Pan (2, 3) does not, because 3 is not greater
                // than 4.
                detectTransformGestures { _, pan, _, _ ->
                    // A mostly vertical gesture switches to the expanded preview
                    if (abs(pan.y) > 0.2 && abs(pan.y) > abs(pan.x) * 2) {
                        expanded = true
                    }
                }
            }
            .onKeyEvent { keyEvent ->
                var handled = false
                // Only key releases are handled here, while the pager's preview handler reacts to
                // presses. Returning false leaves an event free for other handlers.
                if (keyEvent.type == KeyEventType.KeyUp) {
                    val key = keyEvent.key
                    if (key == Key.DirectionCenter || key == Key.Enter) {
                        if (!expanded) {
                            expanded = true
                            handled = true
                        }
                    } else if (key == Key.DirectionUp || key == Key.Escape || key == Key.DirectionDown) {
                        if (expanded) {
                            expanded = false
                            handled = true
                        }
                    } else if (key == Key.Back) {
                        if (!expanded) {
                            // When the preview is not expanded, Back leaves through the activity's
                            // back press instead of collapsing.
                            context.findActivity()?.onBackPressed()
                            handled = true
                        } else {
                            expanded = false
                            handled = true
                        }
                    }
                }
                handled
            },
    ) {
        var currentMode by remember { mutableStateOf(getModeSettings(settings, settings.showcaseMode)) }
        // The starting page is the position of the saved showcase mode in pagerList.
        val pagerState = rememberPagerState(initialPage = pagerList.indexOf(settings.showcaseMode)) { pagerList.size }

        LaunchedEffect(pagerState) {
            // snapshotFlow emits the starting page and then each page change. So the mode is saved
            // once on entry and again after every swipe or arrow move.
            snapshotFlow { pagerState.currentPage }.collectLatest { page ->
                currentMode = getModeSettings(settings, pagerList[page])
                // Only the showcase mode field is replaced in a copy of the settings, and the rest
                // is saved unchanged.
                settingsViewModel.saveSettings(settings.toBuilder().setShowcaseMode(pagerList[page]).build())
            }
        }
        val scope = rememberCoroutineScope()
        if (imageFlow == null) {
            LoadingIndicator()
        } else {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .onPreviewKeyEvent {
                        var handled = false
                        // A preview handler runs before the page content sees the key, so arrow
                        // presses move the pager only while expanded. Arrows are consumed even on
                        // the first or last page, so they never reach the content there.
                        if (expanded && it.type == KeyEventType.KeyDown) {
                            val key = it.key
                            if (key == Key.DirectionLeft) {
                                val currentPage = pagerState.currentPage
                                if (currentPage > 0) {
                                    scope.launch {
                                        // Stepping one page takes a fixed 1000 ms tween rather
                                        // than the default fling animation.
                                        pagerState.animateScrollToPage(currentPage - 1, animationSpec = tween(1000))
                                    }
                                }
                                handled = true
                            } else if (key == Key.DirectionRight) {
                                val currentPage = pagerState.currentPage
                                // The right arrow stops at the last index, pagerList.size - 1.
                                if (currentPage < pagerList.size - 1) {
                                    scope.launch {
                                        pagerState.animateScrollToPage(currentPage + 1, animationSpec = tween(1000))
                                    }
                                }
                                handled = true
                            }
                        }
                        handled
                    },
                contentPadding = PaddingValues(
                    horizontal = if (orientation == Configuration.ORIENTATION_LANDSCAPE) animHorizontalPadding else animVerticalPadding
                ),
                userScrollEnabled = expanded,
            ) { page ->
                val pageOffset = abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction)
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column {
                        Card(
                            modifier = Modifier
                                .graphicsLayer {
                                    // The offset is clamped to 0..1, so pages further away stop
                                    // shrinking. At an offset of 0.75 the scale is lerp(0.8, 1,
                                    // 0.25) = 0.85 and the alpha is lerp(0.5, 1, 0.25) = 0.625.
                                    val scale = lerp(0.8f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                                    scaleX = scale
                                    scaleY = scale
                                    alpha = lerp(0.5f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                                }
                                .fillMaxWidth()
                                .then(
                                    if (expanded) {
                                        // In expanded mode each card takes the screen's shape,
                                        // 16:9 in landscape and 9:16 in portrait. Collapsed, the
                                        // card keeps its natural height.
                                        Modifier.aspectRatio(if (orientation == Configuration.ORIENTATION_LANDSCAPE) 16f / 9f else 9f / 16f)
                                    } else {
                                        Modifier
                                    }
                                )
                                .clickable(interactionSource = null, indication = null) {
                                    expanded = false
                                },
                            shape = if (expanded) RoundedCornerShape(16.dp) else RectangleShape,
                            border = if (expanded && pagerState.currentPage == page) {
                                BorderStroke(3.dp, MaterialTheme.colorScheme.primary)
                            } else {
                                null
                            },
                        ) {
                            // Each page receives a copy of the settings with its own mode and a
                            // flag telling whether it is the current page. Its callbacks either
                            // expand the preview or ask the view model for a manual refresh.
                            PlayContent(
                                imageFlow!!,
                                playController,
                                settings.toBuilder().setShowcaseMode(pagerList[page]).build(),
                                expanded,
                                page == pagerState.currentPage,
                                { expanded = true },
                                { viewModel.manualRefresh() },
                                session,
                            )
                        }
                        Text(
                            stringResource(showcaseModes[page].title),
                            modifier = Modifier
                                .padding(16.dp)
                                .align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.titleLarge.copy(
                                fontWeight = FontWeight.Bold,
                                shadow = Shadow(Color.Black.copy(alpha = 0.6f), blurRadius = 25f),
                            ),
                        )
                    }
                    if (expanded) {
                        // While expanded, this full-size box lies over the card and title and
                        // takes every tap. Taps therefore never reach the playing content, and any
                        // tap collapses the preview.
                        Box(
                            Modifier
                                .fillMaxSize()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    expanded = false
                                }
                        )
                    }
                }
            }
        }
        // The handler is enabled only while expanded, so system Back collapses the preview first.
        // When collapsed, Back falls through to the normal back handling.
        BackHandler(expanded) {
            if (expanded) {
                expanded = false
            }
        }
    }
}

// Maps a showcase mode to its settings section; unknown modes fall back to the slide mode
fun getModeSettings(settings: Settings, mode: Int): Any {
    // The result is typed Any because each mode has its own settings type, so callers must cast
    // it. Mode numbers 3 and 4 are not listed and fall through to the slide section.
    return when (mode) {
        0 -> settings.slideMode
        1 -> settings.frameWallMode
        2 -> settings.fadeMode
        5 -> settings.calenderMode
        6 -> settings.bentoMode
        7 -> settings.carouselMode
        8 -> settings.waterfallMode
        else -> settings.slideMode
    }
}
