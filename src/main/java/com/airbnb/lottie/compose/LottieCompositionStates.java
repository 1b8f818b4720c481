/*
 * Reads a Compose State's current value cast to DialogSlots; a value of another type throws
 * ClassCastException, while null passes through.
 */
package com.airbnb.lottie.compose;

import androidx.compose.runtime.State;

import dialog.DialogSlots;

public abstract class LottieCompositionStates {

    public static final DialogSlots compositionOf(State state) {
        return LottieCompositionStates.readComposition(state);
    }

    private static final DialogSlots readComposition(State state) {
        return (DialogSlots) state.getValue();
    }

}
