/*
 * Passes native ad load results to its callbacks. On failure it destroys the ad view, then calls
 * setErrorState and then onAdFailed. On success it makes the view visible and calls
 * setLoadedState.
 */
package com.alpha.showcase.ui.ads

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import timber.log.Timber

class NativeAdListener(
    private val view: NativeAdView,
    private val setErrorState: () -> Unit,
    private val onAdFailed: () -> Unit,
    private val setLoadedState: () -> Unit
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // Frees the ad view's resources before any callback runs.
        view.destroy()
        setErrorState()
        onAdFailed()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Timber.d("onAdLoaded")
        view.visibility = View.VISIBLE
        setLoadedState()
    }
}
