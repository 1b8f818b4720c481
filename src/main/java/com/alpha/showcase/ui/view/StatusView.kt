/*
 * Full-screen status placeholders: a loading animation centred in the middle fifth of the height,
 * a not-found animation with either the standard label or a caller's message, and a circular
 * spinner centred in all available space.
 */
package com.alpha.showcase.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.StringIds
import app.theme.SpacingTokens

@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Spacer weights 2:1:2 give the animation one fifth of the height, centred vertically.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
        ) {
            Spacer(
                Modifier
                    .weight(2f)
            )
            // padding(0.dp, 10.dp) adds 10 dp above and below the animation inside its weighted
            // share, and none at the sides.
            LottieAssetLoader(
                modifier = Modifier
                    .weight(1f)
                    .padding(0.dp, 10.dp),
                resId = StringIds.loadingAnimation
            )

            Spacer(
                Modifier
                    .weight(2f)
            )
        }
    }
}

/**
具有动画效果的空数据显示
 */
@Composable
fun DataNotFoundAnim() {
    // Shows the standard not-found text with its animation resource.
    LabeledAnimation(labelResId = ResourceIds.dataNotFoundAnimation, animationResId = StringIds.dataNotFound)
}

@Composable
fun DataNotFoundAnim(msg: String) {
    // Passes the caller's message as the label, together with the standard not-found text id.
    LabeledAnimation(text = msg, animationResId = StringIds.dataNotFound)
}




/**
 * size sets both width and height of the spinner. The default comes from SpacingTokens.spacing96.
 */
@Composable
fun ProgressIndicator(size: Dp = SpacingTokens.spacing96) {
    // The box fills its parent, so the centred spinner sits in the middle of the whole area.
    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .size(size),
        )
    }
}
