// Stands in for Microsoft AppCenter Analytics, a telemetry service: sends nothing.
package com.microsoft.appcenter.analytics;

import com.microsoft.appcenter.AppCenterService;
import java.util.Map;

public final class Analytics implements AppCenterService {
    private Analytics() {
    }

    public static void trackEvent(String name, Map<String, String> properties) {
    }
}
