package com.alpha.showcase.service

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.MainActivity
import com.alpha.showcase.ui.settings.GeneralSettingsRepository
import com.alpha.showcase.ui.settings.PreferenceKeys
import com.alpha.showcase.ui.settings.settingsDataStore
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Turns on "open as cast server" as the settings screen saves it and runs the service that App then starts. */
object CastServerHost {
    fun start(): ServiceController<ShowcaseService> {
        System.setProperty("showcase.server.host", "127.0.0.1")
        AppHost.awaitSettingsLoaded()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        runBlocking {
            GeneralSettingsRepository(App.instance.settingsDataStore).saveGeneralPreference(PreferenceKeys.openAsServerKey, true)
        }
        val end = System.currentTimeMillis() + 8000
        var started: Intent? = null
        while (started == null) {
            check(System.currentTimeMillis() < end) { "App never started ShowcaseService" }
            // Runs what is due without moving the main clock: App's own exit, 10 s after its settings load,
            // waits 2 s on that clock, so a slow start can't reach it here.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            started = shadowOf(App.instance).nextStartedService
                ?.takeIf { it.component?.className == ShowcaseService::class.java.name }
        }
        val service = Robolectric.buildService(ShowcaseService::class.java, started).create().startCommand(0, 1)
        // Robolectric hands a bindService the binder it is given: the running service's own, as Android would.
        shadowOf(App.instance).setComponentNameAndServiceForBindService(
            ComponentName(App.instance, ShowcaseService::class.java), service.get().onBind(started)
        )
        return service
    }
}
