/*
 * A stateless AdState; the private constructor leaves INSTANCE as its only object, so an == check
 * identifies it.
 */
package com.alpha.showcase.ui.ads;

public final class AdStateLoaded implements AdState {
    public static final AdStateLoaded INSTANCE = new AdStateLoaded();

    private AdStateLoaded() {
    }
}
