/*
 * One style resource id, a public reassignable integer literal.
 */
package com.alpha.showcase;

public abstract class StyleIds {
    public static int styleId = 2131755008;
}
