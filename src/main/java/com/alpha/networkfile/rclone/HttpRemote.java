package com.alpha.networkfile.rclone;

public final class HttpRemote extends NameValuePair {
    public static final HttpRemote INSTANCE = new HttpRemote();

    private HttpRemote() {
        // Kept as a single instance with a private constructor.
        super("http", 1, null);
    }
}
