package app.keyer;

import coil3.h0_2;
import coil3.request.n_2;

public final class DefaultKeyer implements Keyer {

    @Override
    public String key(Object data, n_2 options) {
        // Throws ClassCastException unless data is an h0_2.
        return createKey(((h0_2) data), options);
    }

    public String createKey(h0_2 data, n_2 options) {
        // The key is just data's string form; options are ignored.
        return data.toString();
    }
}
