/*
 * Holds a single static method, prepare, whose body is empty, so calling it has no effect.
 */
package com.alpha.showcase.utils;

public abstract class KeyStoreSetup {
    public static void prepare() {}
}
