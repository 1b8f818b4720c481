/*
 * Reads and writes Compose int and boolean state holders through public static accessors, each
 * forwarding to a private helper, and computes a wrapping successor index for cycling through a
 * sequence.
 */
package com.alpha.showcase.ui.play;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public abstract class IndexStateKt {

    private static final int readFirstIntState(MutableIntState state) {
        return state.getIntValue();
    }

    private static final void writeFirstIntState(MutableIntState state, int value) {
        state.setIntValue(value);
    }

    private static final int readSecondIntState(MutableIntState state) {
        return state.getIntValue();
    }

    private static final void writeSecondIntState(MutableIntState state, int value) {
        state.setIntValue(value);
    }

    private static final void writeBooleanState(MutableState state, boolean value) {
        state.setValue(value);
    }

    /**
     * The first and second accessor pairs both act on whatever holder is passed in, so the state
     * they touch depends only on the caller's argument.
     */
    public static final int getFirstIntState(MutableIntState state) {
        return readFirstIntState(state);
    }

    public static final void setFirstIntState(MutableIntState state, int value) {
        writeFirstIntState(state, value);
    }

    public static final int getSecondIntState(MutableIntState state) {
        return readSecondIntState(state);
    }

    public static final void setSecondIntState(MutableIntState state, int value) {
        writeSecondIntState(state, value);
    }

    public static final void setBooleanState(MutableState state, boolean value) {
        writeBooleanState(state, value);
    }

    /**
     * Steps one past currentIndex and wraps to 0 once that reaches size: with size 3, index 1
     * gives 2 and index 2 gives 0; with size 0 and a non-negative index the result is always 0.
     */
    public static final int nextIndex(int size, int currentIndex) {
        int nextIdx = currentIndex + 1;
        return nextIdx < size ? nextIdx : 0;
    }
}
