// Stand-in for the Google Mobile Ads SDK's initialization status and its listener (play-services-ads, not served for the JVM).
package com.google.android.gms.ads.initialization

interface InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
