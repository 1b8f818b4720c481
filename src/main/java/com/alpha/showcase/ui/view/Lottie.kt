/*
 * Shows a Lottie animation from a raw resource, centred on the screen under a text label. Both
 * LabeledAnimation overloads build the same full-size Box and centred Column: the label, then a
 * Row that puts the animation between two spacers of equal weight. Both hand playback to
 * LottieAssetLoader, which loads the composition and plays it for the given number of iterations,
 * looping forever by default.
 */
package com.alpha.showcase.ui.view

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * This overload reads its label from a string resource and always shows it; its layout gets no
 * modifier from the caller.
 */
@Composable
fun LabeledAnimation(
    @StringRes labelResId: Int,
    animationResId: Int,
    resultCount: Int = LottieConstants.IterateForever,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.wrapContentSize().align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = labelResId),
                color = MaterialTheme.colorScheme.onSurface
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The three weight(1f) children split the row evenly, so the animation gets a
                // third of the width; a 300dp row gives it 100dp.
                Spacer(modifier = Modifier.weight(1f))
                LottieAssetLoader(
                    modifier = Modifier.weight(1f),
                    resId = animationResId,
                    iterations = resultCount
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * This overload takes literal text, and the caller's modifier styles only the animation, not the
 * outer Box.
 */
@Composable
fun LabeledAnimation(
    modifier: Modifier = Modifier,
    text: String = "",
    animationResId: Int,
    resultCount: Int = LottieConstants.IterateForever,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.wrapContentSize().align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Blank text, including the empty default, leaves out the label, so only the animation
            // is shown.
            if (!text.isBlank()) {
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Spacer(modifier = Modifier.weight(1f))
                // The caller's modifier is chained before weight, so its size settings combine
                // with the one-third share.
                LottieAssetLoader(
                    modifier = modifier.weight(1f),
                    resId = animationResId,
                    iterations = resultCount
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

@Composable
fun LottieAssetLoader(
    modifier: Modifier = Modifier,
    @RawRes resId: Int,
    iterations: Int = LottieConstants.IterateForever,
) {
    // Delegating with `by` recomposes this function once the raw resource finishes loading, and
    // playback starts then.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(resId)
    )

    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = iterations
    )
}
