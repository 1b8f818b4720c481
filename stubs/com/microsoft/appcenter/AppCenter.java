// Stands in for Microsoft AppCenter's entry point, a telemetry service: refuses an empty app secret as the real one does, and sends nothing.
package com.microsoft.appcenter;

import android.app.Application;

public final class AppCenter {
    private static volatile boolean configured;

    private AppCenter() {
    }

    @SafeVarargs
    public static void start(Application application, String appSecret, Class<? extends AppCenterService>... services) {
        if (application == null || appSecret == null || appSecret.isEmpty()) {
            android.util.Log.e("AppCenter", "appSecret may not be null or empty");
            return;
        }
        configured = true;
    }

    public static boolean isConfigured() {
        return configured;
    }
}
