/*
 * Produces an image cache key from a Uri's string form.
 */
package app.keyer;

import coil3.Uri;
import coil3.key.Keyer;
import coil3.request.Options;

public final class DefaultKeyer implements Keyer {

    @Override
    public String key(Object data, Options options) {
        // Throws ClassCastException unless data is a Uri.
        return createKey(((Uri) data), options);
    }

    /**
     * Uses only the Uri text; options never change the key.
     */
    public String createKey(Uri data, Options options) {
        return data.toString();
    }
}
