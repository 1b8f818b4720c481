/*
 * Reads and writes Compose mutable states that hold a string or a boolean through static helpers.
 * Each public method forwards to a private one that makes the single getValue or setValue call.
 */
package com.alpha.showcase.ui.dialog;

import androidx.compose.runtime.MutableState;

abstract class StateAccessors implements kotlin.jvm.functions.Function2 {

	public static final String readString(MutableState<String> state) {
		return getStringState(state);
	}

	public static final void writeString(MutableState<String> state, String str) {
		setStringState(state, str);
	}

	public static final void writeBoolean(MutableState<Boolean> state, boolean value) {
		setBooleanState(state, value);
	}

	private static final String getStringState(MutableState<String> state) {
		return state.getValue();
	}

	private static final void setStringState(MutableState<String> state, String str) {
		state.setValue(str);
	}

	private static final void setBooleanState(MutableState<Boolean> state, boolean value) {
		// The primitive is boxed because the state holds Boolean objects.
		state.setValue(Boolean.valueOf(value));
	}
}
