/*
 * Declares an empty abstract class with no declared fields, methods or constructors.
 */
package com.alpha.showcase.ui.dialog;

public abstract class DismissDialogTag {
}
