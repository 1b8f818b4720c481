/*
 * A stateless AdState; the private constructor leaves INSTANCE as its only object, so identity
 * comparison suffices.
 */
package com.alpha.showcase.ui.ads;

public final class AdStateError implements AdState {
    public static final AdStateError INSTANCE = new AdStateError();

    private AdStateError() {
    }
}
