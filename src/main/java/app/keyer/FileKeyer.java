package app.keyer;

import coil3.h0_2;
import coil3.i0_2;
import coil3.request.h_2;
import coil3.request.n_2;
import coil3.util.g0_2;

import pk.n0_2;

public final class FileKeyer implements Keyer {
    @Override
    public String key(Object data, n_2 options) {
        // A data value that is not an h0_2 throws ClassCastException here.
        return createFileKey(((h0_2) data), options);
    }

    public String createFileKey(h0_2 data, n_2 options) {
        // Append the last-modified time so that a changed file gets a new key.
        if (g0_2.m(data) && h_2.d(options)) {
            String filePath = i0_2.d(data);
            if (filePath != null) {
                n0_2 file = n0_2.a_2.e(n0_2.b, filePath, false, 1, null);
                Long lastModified = options.g().A(file).c();
                // A null lastModified still yields a key, ending in "-null".
                return data + "-" + lastModified;
            }
        }
        // Null when either check fails or no file path is found.
        return null;
    }
}
