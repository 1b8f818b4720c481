/*
 * Two static methods return the constant values true and false.
 */
package com.alpha.showcase.utils;

public abstract class BooleanConstants {

    public static final boolean alwaysTrue() {
        return true;
    }

    public static final boolean alwaysFalse() {
        return false;
    }
}
