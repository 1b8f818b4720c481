/*
 * Reads an int state, writes a boolean state, and converts an amount into milliseconds with a 5000
 * ms fallback.
 */
package com.alpha.showcase.ui.play;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public abstract class TimerStateKt {

    private static final int readIntState(MutableIntState state) {
        return state.getIntValue();
    }

    private static final void writeBooleanState(MutableState state, boolean value) {
        state.setValue(value);
    }

    public static final int getIntState(MutableIntState state) {
        return readIntState(state);
    }

    public static final void setBooleanState(MutableState state, boolean value) {
        writeBooleanState(state, value);
    }

    /**
     * quantity only chooses the unit and its size is otherwise unused; baseMs is the amount that
     * gets multiplied.
     */
    public static final long toMillisOrDefault(int quantity, long baseMs) {
        // 0 scales by 1000, any other value by 60 * 1000; non-positive results fall back to 5000 ms
        long multiplier = quantity == 0 ? baseMs * 1000L : baseMs * 1000L * 60L;
        // For example, quantity 0 with baseMs 5 gives 5000, quantity 1 with baseMs 5 gives 300000,
        // and baseMs 0 or negative gives 5000.
        return multiplier > 0L ? multiplier : 5000L;
    }
}
