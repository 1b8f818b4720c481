/*
 * A stateless AdState; the private constructor leaves INSTANCE as its only object, so an == check
 * identifies it.
 */
package com.alpha.showcase.ui.ads;

public final class AdStateNone implements AdState {
    public static final AdStateNone INSTANCE = new AdStateNone();

    private AdStateNone() {
    }
}
