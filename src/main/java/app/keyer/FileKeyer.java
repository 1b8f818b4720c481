package app.keyer;

import coil3.Uri;
import coil3.UriKt;
import coil3.key.Keyer;
import coil3.request.ImageRequestsKt;
import coil3.request.Options;
import coil3.util.UtilsKt;

import java.io.IOException;
import java.io.UncheckedIOException;

import okio.Path;

public final class FileKeyer implements Keyer {
    @Override
    public String key(Object data, Options options) {
        // A data value that is not a Uri throws ClassCastException here.
        return createFileKey(((Uri) data), options);
    }

    public String createFileKey(Uri data, Options options) {
        // Append the last-modified time so that a changed file gets a new key.
        if (UtilsKt.isFileUri(data) && ImageRequestsKt.getAddLastModifiedToFileCacheKey(options)) {
            String filePath = UriKt.getFilePath(data);
            if (filePath != null) {
                Path file = Path.get(filePath);
                Long lastModified;
                try {
                    lastModified = options.getFileSystem().metadata(file).getLastModifiedAtMillis();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                // A null lastModified still yields a key, ending in "-null".
                return data + "-" + lastModified;
            }
        }
        // Null when either check fails or no file path is found.
        return null;
    }
}
