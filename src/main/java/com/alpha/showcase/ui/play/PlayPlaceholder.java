/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.alpha.showcase.ui.play;

public abstract class PlayPlaceholder {
}
