// Stands in for Sentry's Android entry point (sentry-android-core is an AAR), a telemetry service: runs the caller's configuration and starts no client, so nothing is sent.
package io.sentry.android.core;

import android.content.Context;
import io.sentry.Sentry;

public final class SentryAndroid {
    private SentryAndroid() {
    }

    public static void init(Context context, Sentry.OptionsConfiguration<SentryAndroidOptions> configuration) {
        configuration.configure(new SentryAndroidOptions());
    }
}
