/*
 * A State that also offers a continuation-taking awaitComposition method.
 */
package com.airbnb.lottie.compose;

import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;

public interface LottieCompositionAwaiter extends State {
    Object awaitComposition(Continuation continuation);
}
