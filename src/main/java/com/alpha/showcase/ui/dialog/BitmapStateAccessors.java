/*
 * Stores a bitmap into a Compose mutable state through a static helper; writeBitmap forwards to a
 * private setter that assigns the value.
 */
package com.alpha.showcase.ui.dialog;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

abstract class BitmapStateAccessors implements kotlin.jvm.functions.Function2 {

	public static final void writeBitmap(MutableState<Bitmap> state, Bitmap bitmap) {
		setBitmapState(state, bitmap);
	}

	private static final void setBitmapState(MutableState<Bitmap> state, Bitmap bitmap) {
		state.setValue(bitmap);
	}
}
