/*
 * Declares an empty abstract class with only a public no-argument constructor.
 */
package com.alpha.showcase.ui.dialog;

public abstract class InputDialogTag {

	public InputDialogTag() {
	}
}
