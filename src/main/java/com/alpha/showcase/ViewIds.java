/*
 * One view resource id, a public reassignable integer literal.
 */
package com.alpha.showcase;

public abstract class ViewIds {
    public static int viewId = 2131296257;
}
