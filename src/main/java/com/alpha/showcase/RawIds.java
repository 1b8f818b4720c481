/*
 * Three raw resource ids as reassignable literals, consecutive in value.
 */
package com.alpha.showcase;

public abstract class RawIds {
    public static int rawA = 2131623999;
    public static int rawB = 2131624000;
    public static int rawC = 2131624001;
}
