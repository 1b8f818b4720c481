package telemetry

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.AppCenterService

/**
 * Starts AppCenter with the given app secret and services (analytics, crashes).
 */
object TelemetryStarter {
    fun start(application: Application, secret: String, vararg services: Class<out AppCenterService>) {
        AppCenter.start(application, secret, *services)
    }
}
