// Stands in for Microsoft AppCenter Crashes, a telemetry service: sends nothing.
package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.AppCenterService;

public final class Crashes implements AppCenterService {
    private Crashes() {
    }

    public static void trackError(Throwable throwable) {
    }
}
