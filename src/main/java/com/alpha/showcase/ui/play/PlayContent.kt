package com.alpha.showcase.ui.play

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.paging.PagingData
import com.alpha.showcase.preference.datastore.Settings
import com.alpha.showcase.ui.settings.CarouselStyle
import kotlinx.coroutines.flow.Flow

/**
 * Shows [data] in the display mode that [settings] names (getModeSettings' ids: 0 slide, 1 frame
 * wall, 2 fade, 5 calendar, 6 bento, 7 carousel, 8 waterfall; any other id plays as the slide
 * mode), with the time card over it when the settings ask for it.
 *
 * [editMode] is true while the style preview is expanded: keys and taps then belong to the
 * preview, not to the mode. [isActive] is true for the preview's current page; only that page
 * plays. A tap outside edit mode shows or hides the function layer, whose style action calls
 * [onStyle] and whose refresh action calls [onRefresh]. [onSourceSelected] (data, path, name) is the caller's AI-generation hook,
 * which the items that the mode shows offer through their AI Generate button.
 */
@Composable
fun PlayContent(
    data: Flow<PagingData<Any>>,
    playController: PlayController,
    settings: Settings,
    editMode: Boolean,
    isActive: Boolean,
    onStyle: () -> Unit,
    onRefresh: () -> Unit,
    onSourceSelected: ((Any, Any, Any) -> Unit)? = null,
) {
    val context = LocalContext.current
    var showFunc by remember { mutableStateOf(false) }
    val duration by playController.duration.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(editMode) {
                awaitPointerEventScope {
                    awaitTaps { if (!editMode) showFunc = !showFunc }
                }
            }
    ) {
        CompositionLocalProvider(LocalAIGenerateHook provides onSourceSelected) {
            when (settings.showcaseMode) {
                1 -> PagingFrameWallLayout(
                    row = 3,
                    col = 4,
                    pagingDataFlow = data,
                    enableAnimate = !editMode,
                    enableAutoPlay = isActive,
                    enableControl = editMode,
                )

                2 -> PagingFadeLayout(
                    pagingDataFlow = data,
                    playController = playController,
                    visible = isActive,
                    editMode = editMode,
                    parentActive = isActive,
                )

                5 -> PagingCalenderPlay(
                    pagingDataFlow = data,
                    duration = duration,
                )

                6 -> {
                    LaunchedEffect(settings.bentoMode) { setBentoInterval(playController, settings) }
                    PagingBentoPlay(
                        layoutIndex = settings.bentoMode.bentoStyle,
                        interval = duration,
                        autoSwapImage = isActive,
                        pagingDataFlow = data,
                        parentActive = isActive,
                    )
                }

                7 -> PagingMaterialCarouselPage(
                    category = CarouselStyle.MultiBrowse.value,
                    pagingDataFlow = data,
                )

                8 -> PagingWaterfallLayout(
                    pagingDataFlow = data,
                    orientation = settings.waterfallMode.orientation,
                    laneCount = settings.waterfallMode.laneCount,
                    autoScroll = settings.waterfallMode.autoScroll,
                    scrollSpeed = settings.waterfallMode.scrollSpeed,
                    parentActive = isActive,
                )

                else -> PagingCubePager(
                    pagingDataFlow = data,
                    playController = playController,
                    isPageActive = isActive,
                    editMode = editMode,
                    parentActive = isActive,
                )
            }
        }

        // The time card drifts over every mode while the setting is on.
        AnimatedVisibility(visible = settings.showTimeAndDate) {
            // A composable lambda with a scope implements no Function3: it is invoked as such
            (PlayScreenComposables.getLambda_1077916751() as ComposableLambda).invoke(this, currentComposer, 0)
        }

        FadeAnimatedVisibility(visible = showFunc && !editMode) {
            FadeVisibilityContent(context, onStyle, onRefresh)
        }
    }
}
