// Stand-in for the Google Mobile Ads SDK's ad loading (AdLoader, AdRequest, AdListener, LoadAdError): every request answers no ad, on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String)

abstract class AdListener {
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}

    open fun onAdLoaded() {}
}

class AdLoader private constructor(private val listener: AdListener?) {
    /** No ad is ever served: the listener hears "no fill", as for a request that the network has no ad for. */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            // 3 is the SDK's no-fill code.
            listener?.onAdFailedToLoad(LoadAdError(3, "No fill."))
        }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = this

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(listener)
    }
}
