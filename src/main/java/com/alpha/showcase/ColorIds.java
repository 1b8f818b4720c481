/*
 * One public, reassignable color resource id held as an integer literal.
 */
package com.alpha.showcase;

public abstract class ColorIds {
    public static int colorDefault = 2131100526;
}
