/*
 * Declares an empty public interface with no methods or constants.
 */
package com.github.galmeno.avifcoil.decoder.animation;

public interface d_2 {
}
