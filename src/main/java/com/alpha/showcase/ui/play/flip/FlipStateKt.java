/*
 * Static helpers that read and write Compose state holders as plain int and boolean values; each
 * public method only forwards to a private twin that calls the holder's getter or setter. The
 * boolean readers cast the held object to Boolean and unbox it, so a null value throws
 * NullPointerException and a non-Boolean value throws ClassCastException.
 */
package com.alpha.showcase.ui.play.flip;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public abstract class FlipStateKt {
   private static final void writeIntState(MutableIntState state, int value) {
      state.setIntValue(value);
   }

   public static final void setIntState(MutableIntState state, int value) {
      writeIntState(state, value);
   }

   private static final boolean readDerivedBoolean(State state) {
      return (Boolean)state.getValue();
   }

   public static final boolean getDerivedBoolean(State state) {
      return readDerivedBoolean(state);
   }

   private static final boolean readBooleanState(MutableState state) {
      return (Boolean)state.getValue();
   }

   public static final boolean getBooleanState(MutableState state) {
      return readBooleanState(state);
   }

   private static final void writeBooleanState(MutableState state, boolean value) {
      state.setValue(value);
   }

   public static final void setBooleanState(MutableState state, boolean value) {
      writeBooleanState(state, value);
   }
}
