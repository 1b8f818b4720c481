/*
 * Declares an abstract two-argument function type whose invoke is left to subclasses, plus a
 * static helper that stores any value into a Compose state.
 */
package com.alpha.showcase.ui.play;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

 abstract class StateValueWriter implements Function2 {

    private static final void writeStateValue(MutableState state, Object value) {
        state.setValue(value);
    }

    public static final void setStateValue(MutableState state, Object value) {
        writeStateValue(state, value);
    }
}
