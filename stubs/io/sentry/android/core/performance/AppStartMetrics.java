// Stands in for Sentry's Android app-start metrics (sentry-android-core is an AAR), a telemetry service: records the application's create times only.
package io.sentry.android.core.performance;

import android.app.Application;
import android.os.SystemClock;

public final class AppStartMetrics {
    private static volatile long applicationCreateUptimeMs;
    private static volatile long applicationPostCreateUptimeMs;

    private AppStartMetrics() {
    }

    public static void onApplicationCreate(Application application) {
        applicationCreateUptimeMs = SystemClock.uptimeMillis();
    }

    public static void onApplicationPostCreate(Application application) {
        applicationPostCreateUptimeMs = SystemClock.uptimeMillis();
    }
}
