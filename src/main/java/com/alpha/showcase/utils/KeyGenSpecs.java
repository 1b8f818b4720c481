/*
 * One static helper returns a new Android KeyGenParameterSpec.Builder for a key alias and purpose
 * flags, with all other settings left to the caller.
 */
package com.alpha.showcase.utils;

import android.security.keystore.KeyGenParameterSpec;

public abstract class KeyGenSpecs {

    public static KeyGenParameterSpec.Builder createKeyGenBuilder(String keyAlias, int purposes) {
        return new KeyGenParameterSpec.Builder(keyAlias, purposes);
    }
}
