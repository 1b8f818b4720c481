// Stands in for Microsoft AppCenter's service interface, a telemetry service.
package com.microsoft.appcenter;

public interface AppCenterService {
}
