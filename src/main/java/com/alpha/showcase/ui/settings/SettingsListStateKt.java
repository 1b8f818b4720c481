/*
 * Stores a new list in a Compose MutableState: the public setter forwards to a private one calling
 * setValue.
 */
package com.alpha.showcase.ui.settings;

import androidx.compose.runtime.MutableState;

import java.util.List;

public abstract class SettingsListStateKt {
   private static final void writeList(MutableState state, List value) {
      state.setValue(value);
   }

   public static final void setList(MutableState state, List value) {
      writeList(state, value);
   }
}
