/*
 * Gets and sets a Compose state that holds a list, and an int state; each public accessor
 * delegates to a private helper that calls the holder directly.
 */
package com.alpha.showcase.ui.play;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;

public abstract class ListStateKt {

    /**
     * Casts the held value to List, so a value of another type throws ClassCastException, while
     * null passes through as null.
     */
    private static final List readListState(MutableState state) {
        return (List) state.getValue();
    }

    private static final void writeListState(MutableState state, List value) {
        state.setValue(value);
    }

    private static final int readIntState(MutableIntState state) {
        return state.getIntValue();
    }

    private static final void writeIntState(MutableIntState state, int value) {
        state.setIntValue(value);
    }

    public static final List getListState(MutableState state) {
        return readListState(state);
    }

    public static final void setListState(MutableState state, List value) {
        writeListState(state, value);
    }

    public static final int getIntState(MutableIntState state) {
        return readIntState(state);
    }

    public static final void setIntState(MutableIntState state, int value) {
        writeIntState(state, value);
    }
}
