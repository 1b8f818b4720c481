/*
 * True only if every required bit is set, so hasFlags(6, 3) is false.
 */
package com.alpha.networkfile.util;

public abstract class BitmaskUtils {
    public static final boolean hasFlags(int bitmask, int required) {
        return (bitmask & required) == required;
    }
}
