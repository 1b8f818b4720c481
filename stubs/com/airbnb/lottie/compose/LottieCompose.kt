// Stand-in for lottie-compose (an Android AAR; Lottie drawing is a renderer): loads the raw resource's timing and runs the progress, draws nothing.
package com.airbnb.lottie.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.LottieComposition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

sealed interface LottieCompositionSpec {
    @JvmInline
    value class RawRes(@androidx.annotation.RawRes val resId: Int) : LottieCompositionSpec
}

object LottieConstants {
    const val IterateForever: Int = Int.MAX_VALUE
}

/**
 * Only the loaded value is offered, whereas lottie-compose's result also has isLoading,
 * isComplete, isFailure and error; here a failed read just leaves the value null.
 */
interface LottieCompositionResult : State<LottieComposition?>

interface LottieAnimationState : State<Float> {
    val progress: Float
}

/** Reads the composition's frame range and rate from the raw JSON; stays null if it cannot be read. */
@Composable
fun rememberLottieComposition(spec: LottieCompositionSpec): LottieCompositionResult {
    val context = LocalContext.current
    val state = produceState<LottieComposition?>(null, spec) {
        value = withContext(Dispatchers.IO) {
            runCatching {
                val json = context.resources.openRawResource((spec as LottieCompositionSpec.RawRes).resId)
                    .bufferedReader().use { JSONObject(it.readText()) }
                LottieComposition(json.optDouble("ip", 0.0).toFloat(), json.optDouble("op", 0.0).toFloat(), json.optDouble("fr", 30.0).toFloat())
            }.getOrNull()
        }
    }
    return remember(state) { object : LottieCompositionResult { override val value get() = state.value } }
}

/** Runs progress from 0 to 1 once per iteration over the composition's duration; at 1 it stays. */
@Composable
fun animateLottieCompositionAsState(composition: LottieComposition?, isPlaying: Boolean = true, iterations: Int = 1): LottieAnimationState {
    val progress = remember { mutableFloatStateOf(0f) }
    androidx.compose.runtime.LaunchedEffect(composition, isPlaying, iterations) {
        if (composition == null || !isPlaying) return@LaunchedEffect
        val duration = composition.duration.coerceAtLeast(1f)
        var iteration = 0
        val start = withFrameMillis { it }
        while (iteration < iterations) {
            val elapsed = withFrameMillis { it } - start
            iteration = (elapsed / duration).toInt()
            progress.floatValue = if (iteration >= iterations) 1f else (elapsed % duration) / duration
        }
    }
    return remember { object : LottieAnimationState { override val value get() = progress.floatValue; override val progress get() = value } }
}

@Composable
fun LottieAnimation(composition: LottieComposition?, modifier: Modifier = Modifier, isPlaying: Boolean = true, iterations: Int = 1,
                    alignment: Alignment = Alignment.Center, contentScale: ContentScale = ContentScale.Fit) {
    val progress by animateLottieCompositionAsState(composition, isPlaying, iterations)
    LottieAnimation(composition, { progress }, modifier, alignment, contentScale)
}

@Composable
fun LottieAnimation(composition: LottieComposition?, progress: () -> Float, modifier: Modifier = Modifier,
                    alignment: Alignment = Alignment.Center, contentScale: ContentScale = ContentScale.Fit) {
    // Only an empty Box carrying modifier: nothing is drawn, progress is never read, and with no
    // size in modifier it measures zero, whereas lottie-compose draws the frame and by default
    // sizes itself to the composition's bounds.
    Box(modifier)
}
