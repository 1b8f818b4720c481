package com.alpha.showcase.ui.settings

import android.view.ViewGroup
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.MainActivity
import com.alpha.showcase.ui.view.AntiBurnInOverlay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsApplyTest {
    @After
    fun stopApp() = AppHost.stopApp()

    @Test
    fun aSavedSettingReachesTheAppAndTheRunningActivity() {
        AppHost.awaitSettingsLoaded()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        fun overlays() = (0 until decor.childCount).count { decor.getChildAt(it) is AntiBurnInOverlay }
        assertEquals(0, overlays())
        runBlocking {
            GeneralSettingsRepository(App.instance.settingsDataStore).saveGeneralPreference(PreferenceKeys.antiBurnInKey, true)
            withTimeout(5000) { App.antiBurnInEnabledFlow.first { it } }
        }
        AppHost.idle(100)
        assertEquals(1, overlays())
        assertTrue(runBlocking { App.instance.settingsDataStore.data.first()[PreferenceKeys.antiBurnInKey] == true })
    }
}
