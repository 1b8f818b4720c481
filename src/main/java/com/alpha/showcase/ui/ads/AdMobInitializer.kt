/*
 * Starts the Mobile Ads SDK during app startup: androidx.startup calls create, which delegates to
 * initialize, and the SDK later passes its status to onAdsReady.
 */
package com.alpha.showcase.ui.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import androidx.startup.Initializer as AppInitializer

class AdMobInitializer : AppInitializer<Unit> {
    override fun create(context: Context) {
        initialize(context)
    }

    /**
     * The list is empty, so no other initializer has to run first.
     */
    override fun dependencies(): List<Class<out AppInitializer<*>>> = emptyList()

    fun initialize(context: Context) {
        MobileAds.initialize(context) { onAdsReady(it) }
    }

    private fun onAdsReady(initializationStatus: InitializationStatus) {
        // AdMob is ready for use
    }
}
