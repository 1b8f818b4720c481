/*
 * Read-only view of an animation's current composition, playing flag, iteration, clip spec,
 * progress, iteration count and speed.
 */
package com.airbnb.lottie.compose;

import androidx.compose.runtime.State;

import com.airbnb.lottie.LottieComposition;

public interface LottieAnimatableState extends State {
    LottieComposition composition();

    boolean isPlaying();

    int iteration();

    LottieClipSpec clipSpec();

    float progress();

    int iterations();

    float speed();
}
