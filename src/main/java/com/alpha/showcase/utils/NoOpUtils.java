/*
 * One static method with an empty body; calling it has no effect.
 */
package com.alpha.showcase.utils;

public abstract class NoOpUtils {
    public static void noOp() {}
}
