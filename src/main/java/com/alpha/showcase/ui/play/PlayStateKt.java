/*
 * Provides static getters and setters over Compose int, float, boolean and untyped object state
 * holders. Each public method forwards to a private helper that calls the holder's value accessors
 * directly. As a result, reads made during composition are tracked by Compose as usual, and writes
 * cause the readers to recompose.
 */
package com.alpha.showcase.ui.play;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public abstract class PlayStateKt {

    private static final int readIntState(MutableIntState state) {
        return state.getIntValue();
    }

    /**
     * The boolean is boxed into the untyped holder, and readBooleanState casts it back.
     */
    private static final void writeBooleanState(MutableState state, boolean value) {
        state.setValue(value);
    }

    private static final void writeIntState(MutableIntState state, int value) {
        state.setIntValue(value);
    }

    private static final Object readObjectState(MutableState state) {
        return state.getValue();
    }

    private static final void writeObjectState(MutableState state, Object value) {
        state.setValue(value);
    }

    /**
     * Unboxes the held value, so the holder must contain a non-null Boolean: null throws
     * NullPointerException and any other type throws ClassCastException.
     */
    private static final boolean readBooleanState(MutableState state) {
        return (Boolean) state.getValue();
    }

    private static final void writeFloatState(MutableFloatState state, float value) {
        state.setFloatValue(value);
    }

    public static final int getIntState(MutableIntState state) {
        return readIntState(state);
    }

    public static final void setBooleanState(MutableState state, boolean value) {
        writeBooleanState(state, value);
    }

    public static final void setIntState(MutableIntState state, int value) {
        writeIntState(state, value);
    }

    public static final Object getObjectState(MutableState state) {
        return readObjectState(state);
    }

    public static final void setObjectState(MutableState state, Object value) {
        writeObjectState(state, value);
    }

    public static final boolean getBooleanState(MutableState state) {
        return readBooleanState(state);
    }

    public static final void setFloatState(MutableFloatState state, float value) {
        writeFloatState(state, value);
    }
}
