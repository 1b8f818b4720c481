/*
 * Contract turning request data and its options into a cache key.
 */
package app.keyer;

import coil3.request.n_2;

public interface Keyer {
    String key(Object data, n_2 options);

}
